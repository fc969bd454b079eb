// Stand-in for xUtils 2 HTTP (not served by the registries here): the error handed to RequestCallBack.onFailure
// for an HTTP status of 300 or more, an I/O error or a bad URL.
package com.lidroid.xutils.exception;

/**
 * No exception code is kept here.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
