/*
 * Single-method callback that hands one int to onResult.
 */
package com.brirelin.policecall.callback;

public interface IntCallback {
    void onResult(int result);
}
