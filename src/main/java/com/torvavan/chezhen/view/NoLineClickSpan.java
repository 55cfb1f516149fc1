package com.torvavan.chezhen.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable text span drawn without the link underline. The text keeps its colour, so callers
 * colour it with their own ForegroundColorSpan; subclasses supply onClick(View).
 */
public abstract class NoLineClickSpan extends ClickableSpan {

    public NoLineClickSpan() {
        super();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
