/*
 * Handles the undo popup's clear-all choice: it empties the current page's record list and
 * rebuilds its canvas from the bare slide. It then invalidates the view so the change appears and
 * closes the popup.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.slides.SlideItem;

final class ClearAllClickListener implements View.OnClickListener {
	final AbstractSlideActivity activity;
	ClearAllClickListener(AbstractSlideActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		SlideItem pageData = activity.pageViews.get(activity.currentPage);

		/** clear the list */
		pageData.getCoords().clear();
		
		/** clear the canvas */
		activity.redrawSegments(pageData.getCoords(), pageData.getCanvas(), false);
		
		activity.pageViews.get(activity.currentPage).getView().invalidate();
		activity.dismiss(null);
	}
}
