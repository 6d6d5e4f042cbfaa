/*
 * Holds one message row's child views. MessageListAdapter stores it as the row's tag so it can
 * rebind a recycled row without calling findViewById again.
 */
package com.velnevio.ucar2014.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
	public TextView titleView;
	public TextView subheadView;
	public TextView unreadView;
	public ImageView bookmarkView;
	
	public MessageViewHolder(TextView titleView, TextView subheadView,
			TextView unreadView, ImageView bookmarkView) {

		this.titleView = titleView;
		this.subheadView = subheadView;
		this.unreadView = unreadView;
		this.bookmarkView = bookmarkView;
	}
}
