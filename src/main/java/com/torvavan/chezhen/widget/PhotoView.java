package com.torvavan.chezhen.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that can be zoomed once enable() is called: pinch to zoom (up to MAX_SCALE), drag to
 * move a zoomed picture, double tap to zoom in or back out. The picture starts as laid out by the
 * view's own scale type; the first gesture switches to a matrix built on top of that layout.
 */
public class PhotoView extends ImageView {

    /**
     * Relative to the picture as its scale type laid it out, where that layout is scale 1.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean mZoomEnabled;
    /** True once a gesture has taken over the picture's matrix. */
    private boolean mZooming;
    private ScaleType mOriginalScaleType;
    /**
     * Zoom held by mSuppMatrix on top of the base layout. A pinch keeps it between 1 and
     * MAX_SCALE.
     */
    private float mScale = 1f;
    private Matrix mBaseMatrix;
    private Matrix mSuppMatrix;
    private Matrix mDrawMatrix;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is what reaches the clamped scale. mScale 2.5 with a pinch factor of
                // 1.5 gives newScale 3 and factor 1.2.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = newScale / mScale;
                // Must run before postScale, because on the first gesture it resets mSuppMatrix.
                startZooming();
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                mScale = newScale;
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging moves the picture only when it is zoomed in, and never while a pinch is
                // moving it.
                if (mScale > 1f && !mScaleDetector.isInProgress()) {
                    // Scroll distances are the old position minus the new one, hence the negation.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                startZooming();
                // Any zoom above 1, including one from a pinch, goes back to the base layout.
                if (mScale > 1f) {
                    mSuppMatrix.reset();
                    mScale = 1f;
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    mScale = DOUBLE_TAP_SCALE;
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after the double-tap timeout, so the first
                // tap of a double tap never fires a click.
                return performClick();
            }
        });
    }

    /**
     * Turns on zooming and moving the picture by touch.
     */
    public void enable() {
        mZoomEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before enable(), or with no picture, plain ImageView touch handling applies.
        if (!mZoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Every event is consumed so both detectors see the whole gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new picture is laid out again by the original scale type, unzoomed.
        if (mZooming) {
            mZooming = false;
            mSuppMatrix.reset();
            mScale = 1f;
            super.setScaleType(mOriginalScaleType);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The base matrix was taken for the old size, so the zoom is dropped and the scale type
        // lays the picture out again.
        if (mZooming) {
            mZooming = false;
            mSuppMatrix.reset();
            mScale = 1f;
            super.setScaleType(mOriginalScaleType);
        }
    }

    /**
     * Takes the matrix the current scale type draws with as the base of the zoom.
     */
    private void startZooming() {
        if (!mZooming) {
            mOriginalScaleType = getScaleType();
            // This must be read before switching to MATRIX, while it still holds the layout of the
            // original scale type.
            mBaseMatrix.set(getImageMatrix());
            mSuppMatrix.reset();
            mScale = 1f;
            super.setScaleType(ScaleType.MATRIX);
            mZooming = true;
        }
    }

    private void applyMatrix() {
        // This adjusts mSuppMatrix, so it runs before the two matrices are combined.
        keepInBounds();
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Centres the picture along an axis where it is smaller than the view, and otherwise keeps the
     * view covered by it.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Matrix matrix = new Matrix(mBaseMatrix);
        matrix.postConcat(mSuppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);

        // The image matrix works inside the padding, so the bounds are measured inside it too.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // With viewWidth 1000 and a picture 600 wide whose left edge is at 100, dx is 200 -
            // 100 = 100, so the left edge ends at 200.
            dx = (viewWidth - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            // Closes a gap on the left edge. The branch below closes one on the right edge.
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        mSuppMatrix.postTranslate(dx, dy);
    }
}
