package com.velnevio.ucar2014.adapters;

import android.view.View;

import com.velnevio.ucar2014.SlideShowActivity;

/**
 * Click Listener to open the clicked slide (slide numbers start at 1)
 */
final class SlideClickListener implements View.OnClickListener {

	final SlideAdapter adapter;
	int position;
	
	public SlideClickListener(SlideAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;	
	}

	/**
	 * The adapter's context must be a SlideShowActivity, or the cast throws ClassCastException.
	 */
	public final void onClick(View v) {
		((SlideShowActivity) adapter.context).getSlideBitmap(position + 1);
	}

}
