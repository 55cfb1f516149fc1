/*
 * Reserves a strip after each item of a RecyclerView laid out in one direction and paints a
 * drawable into it. getItemOffsets adds dividerHeight pixels below each item (vertical) or to its
 * right (horizontal). onDraw then paints the drawable in a strip of the same thickness next to
 * each attached child. Both methods read the same final fields, so offset and drawing always agree
 * on orientation and thickness.
 */
package com.torvavan.chezhen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider for a LinearLayoutManager list: draws the given drawable, dividerHeight
 * pixels thick, below each row of a vertical list or right of each column of a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Compared only with LinearLayoutManager.VERTICAL, so any other value takes the horizontal
     * branch in both getItemOffsets and onDraw.
     */
    private final int mOrientation;
    private final int mDividerHeight;
    private final Drawable mDivider;

    /**
     * @param orientation   LinearLayoutManager.VERTICAL or LinearLayoutManager.HORIZONTAL
     * @param dividerHeight thickness of the divider in pixels
     * @param drawableId    drawable drawn as the divider
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int drawableId) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        // Loaded once and reused for every divider; setBounds moves it before each draw call.
        mDivider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * Gives the same offset to every item, the last one included, so space is reserved after the
     * final row or column as well.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    /**
     * Decorations drawn in onDraw are painted before the children, so an item view that overlaps
     * its strip covers the divider.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas canvas, RecyclerView parent) {
        // The strip spans the list's width inside its padding. For example, a child ending at
        // y=200 with bottomMargin 4 and dividerHeight 2 gets a strip from y=204 to y=206.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only children that are currently attached are visited, so rows scrolled out of view get
        // no divider until they are laid out again.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }

    /**
     * Mirrors drawHorizontalLines for columns: each strip runs top to bottom inside the padding
     * and starts right of the child's right margin.
     */
    private void drawVerticalLines(Canvas canvas, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin;
            int right = left + mDividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
