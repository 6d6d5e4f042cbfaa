package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the title, icon and subtitle for each row
 */
final class RowViewHolder {
	/**
	 * Has no constructor; callers set the public fields directly.
	 */
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	
}
