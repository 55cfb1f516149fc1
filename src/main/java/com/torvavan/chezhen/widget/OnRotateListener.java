/*
 * Package-private callback with one method taking two coordinates and an angle.
 */
package com.torvavan.chezhen.widget;

interface OnRotateListener {
    public void onRotate(float x, float y, float currentAngle);
}
