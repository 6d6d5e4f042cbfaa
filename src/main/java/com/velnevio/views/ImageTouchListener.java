package com.velnevio.views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles panning and tapping for TouchImageView. Mode 1 means dragging and mode 0 means idle.
 */
final class ImageTouchListener implements View.OnTouchListener
{
	
	final TouchImageView imageView;
	
	ImageTouchListener(TouchImageView touchImageView)
	{
		imageView = touchImageView;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Every event reaches the detector first, so it also sees multi-touch gestures.
		imageView.detector.onTouchEvent(motionevent);
		PointF pointf = new PointF(motionevent.getX(), motionevent.getY());
		switch (motionevent.getActionMasked())
		{
			
		case MotionEvent.ACTION_UP:
			imageView.mode = 0;
			int i = (int) Math.abs(pointf.x - imageView.startPoint.x);
			int j = (int) Math.abs(pointf.y - imageView.startPoint.y);
			// A release within 3 pixels of the down point on both axes counts as a tap.
			if (i < 3 && j < 3)
				imageView.performClick();
			break;
			
		case MotionEvent.ACTION_DOWN:
			imageView.lastPoint.set(pointf);
			imageView.startPoint.set(imageView.lastPoint);
			imageView.mode = 1;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			imageView.mode = 0;
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (imageView.mode == 1)
			{
				float f = pointf.x - imageView.lastPoint.x;
				float f1 = pointf.y - imageView.lastPoint.y;
				// Each delta is adjusted against the view size and the scaled image size, and
				// fixTranslation then corrects the result.
				float f2 = TouchImageView.adjustDrag(f, imageView.viewWidth, imageView.imageWidth
						* imageView.scale);
				float f3 = TouchImageView.adjustDrag(f1, imageView.viewHeight, imageView.imageHeight
						* imageView.scale);
				imageView.matrix.postTranslate(f2, f3);
				imageView.fixTranslation();
				imageView.lastPoint.set(pointf.x, pointf.y);
			}
			break;
			
		default:
			break;
			
		}
		// The matrix is reapplied after every event, and returning true consumes the whole touch
		// stream.
		imageView.setImageMatrix(imageView.matrix);
		imageView.invalidate();
		return true;
	}
}
