/*
 * Caches a list row's label and icon views so recycled rows skip findViewById.
 */
package com.velnevio.ucar2014;

import android.widget.ImageView;
import android.widget.TextView;

final class EventInfoPageViewHolder {
	public TextView label;
	public ImageView icon;
}
