/*
 * Checked exception that ResponseDataFunction throws for reply codes other than 200 and 401.
 */
package com.brirelin.libcore.net.rest.exception;

public class ApiException extends Exception {
    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
