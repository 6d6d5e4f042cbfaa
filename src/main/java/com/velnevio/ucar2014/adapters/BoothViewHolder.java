package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the title, icon for each of the booth rows
 * 
 * The ProgressBar shows while the icon is being downloaded
 */
final class BoothViewHolder
{
	public ImageView icon;
	public TextView title;
	public ProgressBar progressBar;
	/**
	 * Both action icons are kept so that a recycled row can be reset and rebound for each booth.
	 */
	public ImageView bookmarkIcon;
	public ImageView visitedIcon;	
}
