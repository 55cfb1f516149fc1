/*
 * Callback for a dismissal, passed the dismissed object untyped.
 */
package com.torvavan.chezhen.pickerview.listener;

public interface OnDismissListener {

    public void onDismiss(Object o);

}
