/*
 * Caches the three widgets of one attendee search row so a recycled row skips view lookups.
 */
package com.velnevio.ucar2014;

import android.widget.ImageView;
import android.widget.TextView;

final class AttendeeRowHolder {  
	public TextView contentText;
	public TextView subheadText;
	public ImageView bookmarkIcon;

	private AttendeeRowHolder() {}

	AttendeeRowHolder(byte unused) {
		this();
	}
}
