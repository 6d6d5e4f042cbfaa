package com.velnevio.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred and lets the user zoom it (pinch, 1x to 3x)
 * and pan it (ImageTouchListener) without moving it past its edges.
 */
public class TouchImageView extends ImageView {

	Matrix matrix = new Matrix();
	/** 0 idle, 1 dragging. */
	int mode = 0;
	PointF startPoint = new PointF();
	PointF lastPoint = new PointF();
	float scale = 1f;
	float viewWidth;
	float viewHeight;
	/** Size of the fitted image at scale 1. */
	float imageWidth;
	float imageHeight;
	ScaleGestureDetector detector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setScaleType(ScaleType.MATRIX);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float factor = Math.max(1f / scale, Math.min(d.getScaleFactor(), 3f / scale));
				scale *= factor;
				matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
				fixTranslation();
				return true;
			}
		});
		setOnTouchListener(new ImageTouchListener(this));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float fit = Math.min(viewWidth / d.getIntrinsicWidth(), viewHeight / d.getIntrinsicHeight());
		imageWidth = fit * d.getIntrinsicWidth();
		imageHeight = fit * d.getIntrinsicHeight();
		scale = 1f;
		matrix.setScale(fit, fit);
		matrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
		setImageMatrix(matrix);
	}

	/** A drag moves the image only along an axis where it is larger than the view. */
	static float adjustDrag(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	/** Moves the image back so that no edge leaves a gap (or, if smaller, it stays inside). */
	void fixTranslation() {
		float[] values = new float[9];
		matrix.getValues(values);
		matrix.postTranslate(fix(values[Matrix.MTRANS_X], viewWidth, imageWidth * scale),
				fix(values[Matrix.MTRANS_Y], viewHeight, imageHeight * scale));
	}

	private static float fix(float trans, float viewSize, float contentSize) {
		float min = Math.min(0, viewSize - contentSize);
		float max = Math.max(0, viewSize - contentSize);
		return trans < min ? min - trans : trans > max ? max - trans : 0;
	}
}
