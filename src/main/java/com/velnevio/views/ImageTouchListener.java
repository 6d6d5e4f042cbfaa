/*
 * Drives one-finger panning and tap detection for a TouchImageView, reading and writing the view's
 * mode, points and matrix directly. Every event first goes to the view's detector, then the matrix
 * is reapplied and the view redrawn, and the event is always consumed.
 */
package com.velnevio.views;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener
{
	
	final TouchImageView imageView;
	
	ImageTouchListener(TouchImageView touchImageView)
	{
		imageView = touchImageView;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		imageView.detector.onTouchEvent(event);
		PointF point = new PointF(event.getX(), event.getY());
		switch (event.getActionMasked())
		{
			
		case MotionEvent.ACTION_UP:
			imageView.mode = 0;
			int dx = (int) Math.abs(point.x - imageView.startPoint.x);
			int dy = (int) Math.abs(point.y - imageView.startPoint.y);
			// A release within 3 pixels of the press on both axes counts as a tap: down at (100,
			// 100) and up at (102, 101) give dx 2 and dy 1, so performClick runs.
			if (dx < 3 && dy < 3)
				imageView.performClick();
			break;
			
		case MotionEvent.ACTION_DOWN:
			imageView.lastPoint.set(point);
			imageView.startPoint.set(imageView.lastPoint);
			imageView.mode = 1;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			imageView.mode = 0;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// Only mode 1, set on ACTION_DOWN, pans; a second finger lifting resets mode to 0 and
			// stops panning until the next press.
			if (imageView.mode == 1)
			{
				float deltaX = point.x - imageView.lastPoint.x;
				float deltaY = point.y - imageView.lastPoint.y;
				float dragX = TouchImageView.adjustDrag(deltaX, imageView.viewWidth, imageView.imageWidth
						* imageView.scale);
				float dragY = TouchImageView.adjustDrag(deltaY, imageView.viewHeight, imageView.imageHeight
						* imageView.scale);
				imageView.matrix.postTranslate(dragX, dragY);
				imageView.fixTranslation();
				imageView.lastPoint.set(point.x, point.y);
			}
			break;
			
		default:
			break;
			
		}
		imageView.setImageMatrix(imageView.matrix);
		imageView.invalidate();
		return true;
	}
}
