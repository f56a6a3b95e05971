package com.app.hope.qiniu;

/**
 * The upload token could not be signed.
 */
public class AuthException extends Exception {

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
