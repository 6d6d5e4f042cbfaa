/*
 * Shows MessageData rows with a title, sent time, unread marker and bookmark icon, reading from
 * the list given at construction. getView reuses recycled rows through a MessageViewHolder tag and
 * attaches a MessageBookmarkListener on each bind. That listener writes bookmark changes back
 * through the DAO and image loader held here.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class MessageListAdapter extends ArrayAdapter<Object> {
	
	List items = null;
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader = null;
	/**
	 * Uses the pattern MM/dd/yy h:mma: two-digit month, day and year, an unpadded 12-hour hour,
	 * minutes, and an AM/PM marker in the default locale.
	 */
	SimpleDateFormat dateFormat = null;
	/**
	 * MessageBookmarkListener uses this DAO to save bookmark toggles.
	 */
	Dao dao = null;
	int layoutRes = R.layout.message_list_row;
	
	DisplayImageOptions displayOptions;
	
	@Override
	public final Object getItem(int pos) {
		return (MessageData) items.get(pos);
	}
	
	
	public MessageListAdapter(Context c, List inM, Dao mDao, ImageLoader imageLoader) {
		super(c, R.layout.message_list_row);

		this.context = c;
		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.items = inM;
		this.dao = mDao;

		dateFormat = new SimpleDateFormat("MM/dd/yy h:mma");

		displayOptions = DisplayOptions.createDisplayOptions();

	}
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		
		MessageData message = (MessageData) items.get(position);
		MessageViewHolder holder = null;
				
		TextView titleView = null;
		TextView subheadView = null;
		TextView unreadView = null;
		ImageView bookmarkView = null;
		
		if (view == null) {
			
			view = inflater.inflate(layoutRes, parent, false);
			
			unreadView = (TextView) view.findViewById(R.id.unreadIndicator);
			titleView = (TextView) view.findViewById(R.id.list_content);
			subheadView = (TextView) view.findViewById(R.id.list_subhead);
			bookmarkView = (ImageView) view.findViewById(R.id.bookmarked);
	
			holder = new MessageViewHolder(titleView, subheadView, unreadView, bookmarkView);
			view.setTag(holder);
			
		} else {
			
			holder = (MessageViewHolder) view.getTag();
			unreadView = holder.unreadView;
			titleView = holder.titleView;
			subheadView = holder.subheadView;
			bookmarkView = holder.bookmarkView;
			
		}
		
		// The icon is set on every bind because a recycled view keeps whatever drawable the
		// previous message left.
		if (AppUtils2.isOne(message.getBookmarked())) {
			imageLoader.displayImage("drawable://2130837657", bookmarkView, displayOptions);
		} else {
			imageLoader.displayImage("drawable://2130837655", bookmarkView, displayOptions);
		}
		
		bookmarkView.setOnClickListener(new MessageBookmarkListener(this, message));
		
		titleView.setText(message.getTitle());
		// The stamp is in seconds. Appending three zeros turns it into milliseconds for Date, so
		// 1700 becomes "1700000". A non-numeric value makes Long.valueOf throw
		// NumberFormatException.
		Date d = new Date(Long.valueOf(message.getSentUnixTimeStamp() + "000"));
		subheadView.setText(dateFormat.format(d));
		
		// The unread marker becomes INVISIBLE rather than GONE, so its space in the row stays the
		// same for read and unread messages.
		if (AppUtils2.isOne(message.getViewed())) {
			unreadView.setVisibility(View.INVISIBLE);
		} else {
			unreadView.setVisibility(View.VISIBLE);
		}
	
		return view;
	}

	@Override
	public final int getCount() {
		return items.size();
	}
}
