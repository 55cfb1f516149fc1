/*
 * Exposes the library ToastUtils under this package without adding members.
 */
package com.torvavan.chezhen.others.util;

public class ToastUtils extends com.telratro.library.android.util.ToastUtils {
}
