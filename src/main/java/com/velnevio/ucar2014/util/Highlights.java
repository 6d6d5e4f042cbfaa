/*
 * Draws saved annotations onto a canvas and maps touch points back into image coordinates.
 * drawCoordinates builds its two paints from the same quality value used for the drawing. For each
 * CoordsData it halves or doubles the coordinates when the stored quality differs from the drawing
 * quality. Highlights become translucent yellow rounded rectangles and everything else becomes red
 * lines. mapTouchToImage undoes the ImageView's image matrix and scroll, so a touch can be stored
 * in image space.
 */
package com.velnevio.ucar2014.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.CoordsData;

import java.util.List;

public final class Highlights {

	private Highlights() {}
	
	public static Paint createHighlightPaint(int quality) {
		Paint paint = new Paint();
		// An alpha of 60 out of 255 is about 24% opacity, so the image stays visible under a
		// highlight.
		paint.setARGB(60, 255, 255, 0);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(quality*3);
		return paint;
	}

	public static Paint createRedPaint(int quality) {
		Paint p = new Paint();
		p.setColor(Color.RED);
		p.setStyle(Paint.Style.FILL);
		// drawLine uses this width, so line thickness grows with quality: quality 2 gives a stroke
		// of 12.
		p.setStrokeWidth(quality * 6);
		return p;
	}

	public static void drawCoordinates(Canvas canvas, List<CoordsData> coords, int quality) {
		
    	Paint yellowPaint = createHighlightPaint(quality);
    	Paint redPaint = createRedPaint(quality);
		
		for (CoordsData next : coords) {
			
			float downx;
			float downy;
			float upx;
			float upy;
			
			// With matching quality the stored points are drawn as they are. For high-quality data
			// drawn at normal quality, downx 400 becomes 200. Every other mismatch doubles the
			// points, so 200 becomes 400.
			if (quality == next.quality) {
				downx = next.downx;
				downy = next.downy;
				upx = next.upx;
				upy = next.upy;
			}
			//Coordinates are high quality, drawing at normal quality: scale down
			else if (next.quality == CoordsData.HIGH_QUALITY && quality == CoordsData.NORMAL_QUALITY) {
				downx = next.downx / 2;
				downy = next.downy / 2;
				upx = next.upx / 2;
				upy = next.upy / 2;
			}
			//Otherwise scale the coordinates up
			else {
				downx = next.downx * 2;
				downy = next.downy * 2;
				upx = next.upx * 2;
				upy = next.upy * 2;
			}

			if (next.isHighlight) {
				// The rectangle spans from the down point to the up point, with corners rounded by
				// a radius of 15 on both axes.
				canvas.drawRoundRect(new RectF(downx, downy, upx, upy), 15, 15, yellowPaint);				
			}
			// otherwise draw a line.
			else {
				
				canvas.drawLine(downx, downy, upx, upy, redPaint);
				
			}
		}
		
	}

	public static float[] mapTouchToImage(ImageView imageView, MotionEvent event) {
		int pointerIndex = event.getActionIndex();
		// getActionIndex picks the pointer that caused this event, so a second finger is mapped by
		// its own position.
		float[] xy = {event.getX(pointerIndex), event.getY(pointerIndex)};
		
		// invert the image matrix to map the touch point onto the image
		Matrix m = new Matrix();
		// The inverse turns view coordinates into image coordinates, and the scroll offset is then
		// added after that mapping.
		imageView.getImageMatrix().invert(m);
		m.postTranslate(imageView.getScrollX(), imageView.getScrollY());
		m.mapPoints(xy);
		
		return xy;
	}
	
}
