package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Row view cache of a presentation row, set as the tag. position is the row it was last bound to.
 */
final class PresentationViewHolder {
	public TextView title;
	public ImageView icon;
	public ProgressBar progressBar;
	public ImageView bookmark;
	public TextView subhead;
	public TextView fileSize;
	public TextView continuable;
	public int position;

	PresentationViewHolder(TextView title, ImageView icon, ProgressBar progressBar, ImageView bookmark,
			TextView subhead, TextView fileSize, TextView continuable, int position) {
		this.title = title;
		this.icon = icon;
		this.progressBar = progressBar;
		this.bookmark = bookmark;
		this.subhead = subhead;
		this.fileSize = fileSize;
		this.continuable = continuable;
		this.position = position;
	}
}
