/*
 * Draws a circular gauge centred at half the screen width and y 260 with radius 220. A dashed
 * background ring sweeps 300 degrees from 120, and a dashed progress ring over it sweeps three
 * times the value passed to setProgress. Each onDraw turns a green-to-yellow sweep gradient's
 * matrix by 3 more degrees and calls invalidate, so the view redraws continuously.
 */
package com.torvavan.chezhen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.torvavan.chezhen.util.DisplayUtil;

public class SampleView extends View {
	private Paint 				mPaint;
	private Shader 				mShader;
	private Matrix 				mMatrix;
	/**
	 * mRotate is the gradient rotation in degrees, kept from 0 to below 360; tempProgress is the
	 * progress ring's sweep in degrees.
	 */
	private float 				mRotate, tempProgress;
	private String 				bgArcColor = "#40ffffff";
	private Paint 				allArcPaint;
	private Paint progressPaint;
	public int tempColor;

	public SampleView(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		mMatrix = new Matrix();


	}

	public SampleView(Context context, AttributeSet attr) {
		super(context,attr);
		allArcPaint = new Paint();
		allArcPaint.setAntiAlias(true);
		allArcPaint.setStyle(Paint.Style.STROKE);
		allArcPaint.setStrokeWidth(80);
		allArcPaint.setColor(Color.parseColor(bgArcColor));
		// 3 pixels on and 8 off, repeated, with an 80-pixel stroke, splits each ring into separate
		// tick segments.
		PathEffect dash = new DashPathEffect(new float[]{3, 8,3, 8}, 1);
		allArcPaint.setPathEffect(dash);
		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(80);
		progressPaint.setColor(Color.parseColor("#b0d33e"));
		progressPaint.setPathEffect(dash);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mMatrix = new Matrix();
		float x = DisplayUtil.getMobileWidth(getContext())/2;
		float y = 260;
		// The gradient shares the rings' centre, so rotating its local matrix about that point
		// spins the colours around the ring.
		mShader = new SweepGradient(x, y, new int[]{Color.GREEN,Color.YELLOW},null);
		mPaint.setShader(mShader);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setPathEffect(dash);
		mPaint.setStrokeWidth(80);
	}
	public void setColor(int color) {
		tempColor = color;
	}

	// Clips the canvas to the wedge between the two angles, then draws the circle inside it
	public void getArc(Canvas canvas,float o_x, float o_y,
					   float r, float startangel, float endangel,Paint style) {
		RectF rectF = new RectF(o_x-r, o_y-r, o_x+r, o_y+r);
		Path path = new Path();
		path.moveTo(o_x, o_y);
		// Angles are in degrees, converted to radians for cos and sin. Because y points down, 90
		// degrees is straight below the centre, so 120 to 420 leaves a 60-degree gap at the
		// bottom.
		path.lineTo((float) (o_x + r * Math.cos(startangel * Math.PI / 180)),
				(float) (o_y + r * Math.sin(startangel * Math.PI / 180)));
		path.lineTo((float) (o_x + r * Math.cos(endangel * Math.PI / 180)),
				(float) (o_y + r * Math.sin(endangel * Math.PI / 180)));
		path.addArc(rectF,startangel,endangel-startangel);
		// clipPath intersects with the current clip and nothing restores it here, so the second
		// call in onDraw draws only inside both wedges.
		canvas.clipPath(path);
		canvas.drawCircle(o_x, o_y, r, style);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = mPaint;

		float x = DisplayUtil.getMobileWidth(getContext())/2;
		float y = 260;

		canvas.drawColor(Color.TRANSPARENT);

		mMatrix.setRotate(mRotate, x, y);
		mShader.setLocalMatrix(mMatrix);

		mRotate += 3;
		if (mRotate >= 360) {
			mRotate = 0;
		}

		// Requesting another frame on every draw keeps the rotation animating.
		invalidate();

		getArc(canvas, x, y, 220, 120, 420,allArcPaint);
		getArc(canvas, x, y, 220, 120, 120+tempProgress,progressPaint);
	}

	public void setProgress(float progress){
		Log.e(",,,,",""+progress);
		// Progress 100 maps to 300 degrees, the whole background arc; for example, 50 becomes 150,
		// drawn from 120 to 270 degrees.
		this.tempProgress = progress*3;
	}

}
