/*
 * Flips a message's bookmark flag between "1" and "0" on each click. It shows the drawable that
 * MessageListAdapter.getView uses for the new state and saves the message through the adapter's
 * DAO.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class MessageBookmarkListener implements View.OnClickListener {
	
	final MessageListAdapter parentAdapter;
	MessageData message = null;
	
	public MessageBookmarkListener(MessageListAdapter parentAdapter, MessageData m) {
		this.parentAdapter = parentAdapter;
		this.message = m;
	}

	
	@Override
	public final void onClick(View view) {
		if (AppUtils2.isOne(message.getBookmarked())) {
			parentAdapter.imageLoader.displayImage("drawable://2130837655", (ImageView) view, parentAdapter.displayOptions);
			message.setBookmarked("0");
		} else {
			parentAdapter.imageLoader.displayImage("drawable://2130837657", (ImageView) view, parentAdapter.displayOptions);
			message.setBookmarked("1");
		}
		// On SQLException only the stack trace is printed. The in-memory flag and the icon keep
		// the new state.
		try {
			parentAdapter.dao.update(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
