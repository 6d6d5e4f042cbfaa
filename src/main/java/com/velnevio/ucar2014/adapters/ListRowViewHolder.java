/*
 * Holds the seven child views of one list row, namely title, icon, bookmark, two subheads, file
 * size and timestamp, so code holding the row reaches them together.
 */
package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ListRowViewHolder {
	public TextView titleView;
	public ImageView iconView;
	public ImageView bookmarkView;
	public TextView subheadView;
	public TextView secondSubheadView;
	public TextView filesizeView;
	public TextView timestampView;

	/**
	 * Only stores the given references with no null check, so a null view stays null until its
	 * public field is reassigned.
	 */
	ListRowViewHolder(TextView titleView, ImageView iconView, ImageView bookmarkView, TextView subheadView,
			TextView secondSubheadView, TextView filesizeView, TextView timestampView) {
		this.titleView = titleView;
		this.iconView = iconView;
		this.bookmarkView = bookmarkView;
		this.subheadView = subheadView;
		this.secondSubheadView = secondSubheadView;
		this.filesizeView = filesizeView;
		this.timestampView = timestampView;
	}
}
