package com.velnevio.ucar2014.slides;

import android.content.res.Configuration;
import android.graphics.RectF;

/**
 * Hit area of one button on the home menu image, in image pixels (HomeTouchListener maps touches
 * there). The portrait image is 640x960 for screen class "480", 640x1136 for "568" and 768x1024
 * for "1024"; the landscape image is the same size turned. It is cut into equal cells, portrait
 * 2 columns x 4 rows, landscape 4 columns x 2 rows, filled row by row in this order:
 * presentations, posters, exhibitors, attendees, event info, social, audio, website.
 */
public final class MenuButtonBounds {

	private final RectF bounds;

	private MenuButtonBounds(int orientation, String screenClass, int cell) {
		float width = "1024".equals(screenClass) ? 768 : 640;
		float height = "1024".equals(screenClass) ? 1024 : "568".equals(screenClass) ? 1136 : 960;
		int columns = 2;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			float portraitWidth = width;
			width = height;
			height = portraitWidth;
			columns = 4;
		}
		float cellWidth = width / columns;
		float cellHeight = height / (8 / columns);
		float left = cell % columns * cellWidth;
		float top = cell / columns * cellHeight;
		bounds = new RectF(left, top, left + cellWidth, top + cellHeight);
	}

	public static MenuButtonBounds forPresentations(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 0);
	}

	public static MenuButtonBounds forPosters(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 1);
	}

	public static MenuButtonBounds forExhibitors(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 2);
	}

	public static MenuButtonBounds forAttendees(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 3);
	}

	public static MenuButtonBounds forEventInfo(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 4);
	}

	public static MenuButtonBounds forSocial(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 5);
	}

	public static MenuButtonBounds forAudio(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 6);
	}

	public static MenuButtonBounds forWebsite(int orientation, String screenClass) {
		return new MenuButtonBounds(orientation, screenClass, 7);
	}

	public boolean contains(float x, float y) {
		return bounds.contains(x, y);
	}
}
