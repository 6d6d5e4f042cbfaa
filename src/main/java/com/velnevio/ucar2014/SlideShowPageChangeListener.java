package com.velnevio.ucar2014;

import android.support.v4.view.bv;

import com.velnevio.ucar2014.slides.SlideItem;

final class SlideShowPageChangeListener implements bv
{
	final SlideShowActivity	activity;

	SlideShowPageChangeListener(SlideShowActivity activity)
	{
		this.activity = activity;
	}

	public final void b(int state)
	{
		// Unused by this class
	}

	public final void a(int position, float offset, int offsetPixels)
	{
		// Unused by this class
	}

	/**
	 * position is zero-based and pages are one-based, so position 0 is page 1.
	 */
	public final void a(int position)
	{
		// Read before the switch so loadSlideContents receives the page that was shown.
		int previousPage = activity.currentPage;
		int page = position + 1;
		activity.getSlideBitmap(page);
		// Make sure we have this slide ready
		if (activity.pageViews.get(page) != null)
		{
			// The slide is shown only if its page view exists. Otherwise only the fetch and the
			// reload below run.
			activity.resetActiveTool();
			activity.showSlide(((SlideItem) activity.pageViews.get(page)).getSlideUrl(),
							((SlideItem) activity.pageViews.get(page)).getNotes(),
							false);
			SlideShowActivity.updateSlideAudio(activity, page);
			activity.loadNotesIntoEditor();
		}
		activity.loadSlideContents(previousPage);
	}
}
