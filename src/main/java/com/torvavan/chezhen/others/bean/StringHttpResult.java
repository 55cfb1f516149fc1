/*
 * Fixes HttpResultBase's type argument to String, for replies whose payload is text.
 */
package com.torvavan.chezhen.others.bean;

public class StringHttpResult extends HttpResultBase<String> {
}
