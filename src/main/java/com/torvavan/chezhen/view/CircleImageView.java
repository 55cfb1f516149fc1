/*
 * Draws the current drawable as a circle by painting it through a BitmapShader instead of letting
 * ImageView draw it. Every image setter calls initBitmap, which turns the drawable into a bitmap,
 * builds the shader and sets up a centre-crop matrix. onSizeChanged recomputes the matrix because
 * it depends on the view size. onDraw fills the largest circle that fits inside the padding.
 */
package com.torvavan.chezhen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its picture centre-cropped into a circle (used for avatars and covers).
 */
public class CircleImageView extends ImageView {

    /**
     * ARGB_8888 keeps the alpha channel when a drawable that is not a BitmapDrawable is
     * rasterised.
     */
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * Side length of the bitmap made for colour drawables or drawables without an intrinsic size;
     * a solid fill needs only a few pixels because the shader matrix scales it up to the view.
     */
    private static final int COLOR_DRAWABLE_SIZE = 2;

    private Paint mBitmapPaint;
    private Matrix mShaderMatrix;
    private Bitmap mBitmap;
    private BitmapShader mBitmapShader;
    // False while ImageView's constructor runs, which may already set a drawable from the layout.
    private boolean mReady;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShaderMatrix = new Matrix();
        super.setScaleType(ScaleType.CENTER_CROP);
        mReady = true;
        // The drawable set during the superclass constructor was ignored while mReady was false,
        // so it is picked up here.
        initBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The matrix depends on the view size, which is 0 before the first layout, so it has to be
        // recomputed whenever the size changes.
        updateShaderMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ImageView's own drawing is never called, so the drawable shows only through the shader,
        // and with no bitmap nothing of it is drawn.
        if (mBitmap == null) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is half the shorter content side, e.g. a 100 x 60 content area gives a radius
        // of 30, centred in that area.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, mBitmapPaint);
    }

    private void initBitmap() {
        if (!mReady) {
            return;
        }
        // Runs on every image change, so a new bitmap and shader replace the old ones and the
        // paint is updated to match.
        mBitmap = getBitmapFromDrawable(getDrawable());
        if (mBitmap == null) {
            mBitmapShader = null;
            mBitmapPaint.setShader(null);
        } else {
            mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapPaint.setShader(mBitmapShader);
            updateShaderMatrix();
        }
        invalidate();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is used as is, with no copy made.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width;
        int height;
        // Drawables without a usable size fall back to the small square, so createBitmap is never
        // asked for a zero or negative size.
        if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            width = COLOR_DRAWABLE_SIZE;
            height = COLOR_DRAWABLE_SIZE;
        } else {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Scales the bitmap so it covers the drawing area and centres it (centre crop).
     */
    private void updateShaderMatrix() {
        if (mBitmapShader == null) {
            return;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Compares aspect ratios without dividing. A bitmap wider than the view is scaled to the
        // view height and centred horizontally; otherwise it is scaled to the width and centred
        // vertically. E.g. a 200x100 bitmap in a 100x100 area gives 20000 > 10000, scale 1.0, dx =
        // (100 - 200) * 0.5 = -50.
        if (bitmapWidth * viewHeight > viewWidth * bitmapHeight) {
            scale = viewHeight / (float) bitmapHeight;
            dx = (viewWidth - bitmapWidth * scale) * 0.5f;
        } else {
            scale = viewWidth / (float) bitmapWidth;
            dy = (viewHeight - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.set(null);
        mShaderMatrix.setScale(scale, scale);
        // The offsets become whole pixels and are shifted by the left and top padding, the same
        // origin onDraw uses for the circle.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + getPaddingLeft(), (int) (dy + 0.5f) + getPaddingTop());
        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }
}
