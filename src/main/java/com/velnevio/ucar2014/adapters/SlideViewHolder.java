package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Holds the image and progress bar for the slides
 */
final class SlideViewHolder {
	/**
	 * Filled once when a row is inflated, then read back from the view tag when the row is
	 * recycled.
	 */
	public ImageView image;
	public ProgressBar progressBar;
	
}
