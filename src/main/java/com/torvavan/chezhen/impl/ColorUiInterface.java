/*
 * Lets a themeable view return its View and accept a new Theme.
 */
package com.torvavan.chezhen.impl;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {

    View getView();

    void setTheme(Resources.Theme theme);
}
