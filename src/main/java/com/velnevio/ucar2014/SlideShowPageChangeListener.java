/*
 * Acts only on page selection in the slide show pager. It loads the new slide's bitmap and, if the
 * slide's page view exists, restores its drawing and notes. It then calls loadSlideContents with
 * the page that was current before.
 */
package com.velnevio.ucar2014;

import android.support.v4.view.ViewPager;

final class SlideShowPageChangeListener implements ViewPager.OnPageChangeListener
{
	final SlideShowActivity	activity;

	SlideShowPageChangeListener(SlideShowActivity activity)
	{
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state)
	{
		// Unused by this class
	}

	public final void onPageScrolled(int position, float offset, int offsetPixels)
	{
		// Unused by this class
	}

	public final void onPageSelected(int position)
	{
		int previousPage = activity.currentPage;
		// Pager positions start at 0 and pages start at 1, so position 0 is page 1.
		int page = position + 1;
		activity.getSlideBitmap(page);
		// Make sure we have this slide ready
		if (activity.pageViews.get(page) != null)
		{
			activity.resetActiveTool();
			activity.redrawSegments(activity.pageViews.get(page).getCoords(),
							activity.pageViews.get(page).getCanvas(),
							false);
			activity.loadNotesIntoEditor();
		}
		activity.loadSlideContents(previousPage);
	}
}
