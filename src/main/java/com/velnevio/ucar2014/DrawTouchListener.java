/*
 * Turns finger movement on the slide image into joined line segments drawn with linePaint. Each
 * event maps the touch into image coordinates. ACTION_DOWN only stores the start point. Each
 * ACTION_MOVE and the final ACTION_UP draw from the stored point to the new one on the current
 * page's canvas and push a CoordsData record to the front of that page's list.
 */
package com.velnevio.ucar2014;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.slides.SlideItem;
import com.velnevio.ucar2014.util.Highlights;

final class DrawTouchListener implements View.OnTouchListener {
	final AbstractSlideActivity activity;
	
	DrawTouchListener(AbstractSlideActivity a) {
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
		// Looked up on every event so that strokes land on the page being shown.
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
			
			c.drawLine(startX, startY, endX, endY, activity.linePaint);
			v.invalidate();
			
			page.getCoords().push(new CoordsData(startX, startY, 
					endX, endY, false, false, activity.quality, activity.getAccountDetails().getAppEventID(), activity.getAccountDetails().getAppClientID()));
			
			// The next segment starts where this one ended, which keeps the stroke continuous.
			startX = endX; 
			startY = endY;
			
			break;
			
		case MotionEvent.ACTION_UP:
			point = Highlights.mapTouchToImage((ImageView)v, event);
			endX = point[0];
			endY = point[1];
			
			c.drawLine(startX, startY, endX, endY, activity.linePaint);
			v.invalidate();

			// Differs from the move records only in its sixth flag being true.
			page.getCoords().push(new CoordsData(startX, startY, endX, endY, false, true, activity.quality, activity.getAccountDetails().getAppEventID(), activity.getAccountDetails().getAppClientID()));	
			
			break;
		}

		return true;
	}
}
