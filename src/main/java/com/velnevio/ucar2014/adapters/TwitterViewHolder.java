package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title, icon, and subtitle for each tweet
 */
final class TwitterViewHolder {
	
	public TextView title;
	public ImageView icon;
	public TextView subtitle;
	
	/**
	 * Argument order is title, icon, subtitle, and TwitterAdapter passes the label view first.
	 */
	public TwitterViewHolder(TextView title, ImageView icon, TextView subtitle) {
		this.title = title;
		this.icon = icon;
		this.subtitle = subtitle;
	}
	
}
