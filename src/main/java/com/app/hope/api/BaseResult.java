package com.app.hope.api;

/**
 * Envelope of every backend answer: code 0 means success and data holds the result; otherwise
 * message is a readable reason.
 */
public class BaseResult<T> {
    public int code;
    public String message;
    public T data;
}
