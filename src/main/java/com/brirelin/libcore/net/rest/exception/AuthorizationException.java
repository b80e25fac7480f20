/*
 * Checked exception with a fixed message, thrown by ResponseDataFunction when the reply code is
 * 401.
 */
package com.brirelin.libcore.net.rest.exception;

public class AuthorizationException extends Exception{

    public AuthorizationException() {
        super(

                "Authorization 用户认证异常"
        );
    }
}
