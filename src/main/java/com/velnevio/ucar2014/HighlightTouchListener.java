/*
 * Draws a rounded highlight band that follows the finger and stores it once the finger lifts. Each
 * move wipes the page canvas through redrawSegments, so the stored records reappear without the
 * previous frame's band. The band is then drawn from the touch-down x to the current x. Only
 * ACTION_UP pushes a record, holding the band's corners with both flags true, so a whole highlight
 * is one entry that undo removes alone.
 */
package com.velnevio.ucar2014;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.slides.SlideItem;
import com.velnevio.ucar2014.util.Highlights;

final class HighlightTouchListener implements View.OnTouchListener {
	final AbstractSlideActivity activity;
	
	HighlightTouchListener(AbstractSlideActivity a) {
		this.activity = a;
		startX = 0; startY = 0; endX = 0; endY = 0;
		point = new float[2];
		page = null;
		c = null;
	}
	
	float startX, startY, endX, endY;
	float[] point;
	SlideItem page;
	Canvas c;
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		page = activity.pageViews.get(activity.currentPage);
		
		c = page.getCanvas();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			point = Highlights.mapTouchToImage((ImageView)v, event);		
			startX = point[0]; 
			startY = point[1];
			break;
			
		case MotionEvent.ACTION_MOVE:
			point = Highlights.mapTouchToImage((ImageView)v, event);
			
			endX = point[0]; 
			endY = point[1];
			
			
			// Redraw the previous highlight 
			activity.redrawSegments(page.getCoords(), page.getCanvas(), false);
			
			// Redraw the current highlight
			RectF r = new RectF(startX, startY - 15*activity.quality, endX, startY + 15*activity.quality);
			// Swaps the sides when dragging leftward, e.g. start 300 and end 100 give left 100 and
			// right 300, so the rectangle stays well ordered.
			if (startX > endX) {
				r.left = endX;
				r.right = startX;
			}
			
			c.drawRoundRect(r, 15, 15, activity.highlightPaint);
			v.invalidate();
			// startX is only set on ACTION_DOWN, but startY follows the finger, so the band stays
			// 30 × quality tall around the latest y.
			startY = endY;

			break;
		case MotionEvent.ACTION_UP:
			point = Highlights.mapTouchToImage((ImageView)v, event);
			endX = point[0];
			endY = point[1];
			
			// Redraw the previous highlight 
			activity.redrawSegments(page.getCoords(), page.getCanvas(), false);
			
			// Redraw the current highlight
			RectF r1 = new RectF(startX, startY - 15*activity.quality, endX, startY + 15*activity.quality);
			
			// Checks if we are drawing from the right to left instead
			if (startX > endX) {
				r1.left = endX;
				r1.right = startX;
			}

			c.drawRoundRect(r1, 15, 15, activity.highlightPaint);
			v.invalidate();
			
			// The record stores the band's left, top, right and bottom rather than the raw touch
			// points.
			page.getCoords().push(new CoordsData(r1.left, r1.top, r1.right, r1.bottom, true, true, activity.quality, 
					activity.getAccountDetails().getAppEventID(), activity.getAccountDetails().getAppClientID()));	
			
			break;
		}

		return true;
	}
}
