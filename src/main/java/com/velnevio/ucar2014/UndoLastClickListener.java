/*
 * Handles the undo popup's last-item choice: it removes the newest stroke or highlight from the
 * current page through redrawSegments, then closes the popup.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.slides.SlideItem;

final class UndoLastClickListener implements View.OnClickListener {
	final AbstractSlideActivity activity;
	UndoLastClickListener(AbstractSlideActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		SlideItem page = activity.pageViews.get(activity.currentPage);
		// The size check is needed because popping an empty LinkedList throws
		// NoSuchElementException.
		if (page.getCoords().size() > 0)
			activity.redrawSegments(page.getCoords(), page.getCanvas(), true);
		
		activity.dismiss(null);
	}
}
