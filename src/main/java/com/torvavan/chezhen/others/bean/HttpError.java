/*
 * Error result built from a message alone, with status fixed at zero.
 */
package com.torvavan.chezhen.others.bean;

public class HttpError extends HttpResultBase {

    public HttpError(String msg) {
        this.status = 0;
        this.msg = msg;
    }
}
