/*
 * Plain stand-in for Umeng social (sign-in and share SDK, not on any registry): the error a failed
 * authorisation reports.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String message) {
        super(message);
    }
}
