/*
 * Holds one poster row's child views, kept as the row's tag so PosterListAdapter2 can skip
 * findViewById when a row is reused.
 */
package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class PosterViewHolder {
	public TextView titleView;
	public ImageView iconView;
	public ImageView bookmarkView;
	public TextView subheadView;
	public TextView numberView;
}
