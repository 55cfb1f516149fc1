/*
 * Fixes HttpResultBase's type argument to Object, for replies whose payload has no fixed shape.
 */
package com.torvavan.chezhen.others.bean;

public class ObjectHttpResult extends HttpResultBase<Object> {
}
