/*
 * Binds IListItem rows for one day into a list. getView inflates a row or reuses a recycled one,
 * keeping its child views in a ListRowViewHolder tag, then fills in the title, bookmark icon,
 * icon, timestamp, file size and subhead from the item. Rows come from the list passed to the
 * constructor, so getCount, getItem and isEnabled all read that list, the last two through itemAt.
 * The dayIndex chosen at construction picks which day's title and subhead each item reports. Each
 * bound row's bookmark clicks go to its own BookmarkClickListener3.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.interfaces.IListItem;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class BoothListAdapter extends ArrayAdapter<Object> {
	
	/**
	 * Backing rows; each element is cast to IListItem when it is read.
	 */
	List items = null;
	int layoutRes;
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader = null;
	/**
	 * Passed to getTitle, hasSubhead and getSubhead, so one adapter shows a single day's text.
	 */
	int dayIndex;
	
	DisplayImageOptions displayOptions;
	private boolean clickable = true;
	boolean highlight = false;

	@Override
	public final Object getItem(int pos) {
		return itemAt(pos);
	}
	
	public BoothListAdapter(Context c, int layoutRes, 
			List items, int dayIndex, DisplayImageOptions defaultDisplayOptions) {
		// The superclass is built without items, so its own storage stays empty and the overrides
		// here supply every row.
		super(c, layoutRes);

		this.context = c;
		this.items = items;
		this.inflater = (LayoutInflater) 
				this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutRes = layoutRes;
		imageLoader = ImageLoader.getInstance();
		this.displayOptions = defaultDisplayOptions;
		this.dayIndex = dayIndex;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		// A row is enabled only when the adapter-wide clickable flag is set and the item itself
		// reports that it is clickable.
		return clickable ? itemAt(position).isClickable() : false;
	}	
	
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		
		// current list item
		IListItem currentItem = (IListItem) items.get(position);
		ListRowViewHolder row = null;
		
		ImageView iconView = null;
		TextView titleView = null;
		ImageView bookmarkView = null;
		TextView subheadView = null;
		TextView secondSubheadView = null;
		TextView filesizeView = null;
		TextView timestampView = null;
		
		// A null view means there is no recycled row. The row is inflated with attachToRoot false
		// so the parent list adds it, and its children are looked up once.
		if (view == null) {

			view = inflater.inflate(layoutRes, parent, false);
			
			iconView = (ImageView) view.findViewById(R.id.row_icon_iv);
			titleView = (TextView) view.findViewById(R.id.row_title_tv);
			bookmarkView = (ImageView) view.findViewById(R.id.row_bookmarked_iv);
			subheadView = (TextView) view.findViewById(R.id.row_subhead_tv);
			secondSubheadView = (TextView) view.findViewById(R.id.row_second_subhead_tv);
			filesizeView = (TextView) view.findViewById(R.id.row_filesize_tv);
			timestampView = (TextView) view.findViewById(R.id.row_timestamp_tv);

			row = new ListRowViewHolder(titleView, iconView, bookmarkView,
					subheadView, secondSubheadView, filesizeView, timestampView);
			
			view.setTag(row);
			
		} else {
			
			// For a recycled row, the child views stored in its tag are reused instead of calling
			// findViewById again.
			row = (ListRowViewHolder) view.getTag();
			iconView = row.iconView;
			titleView = row.titleView;
			bookmarkView = row.bookmarkView;
			subheadView = row.subheadView;
			secondSubheadView = row.secondSubheadView;
			timestampView = row.timestampView;
			filesizeView = row.filesizeView;
			
		}

		// Set the text
		titleView.setText(Html.fromHtml(currentItem.getTitle(dayIndex)));
		
		// Applies a bookmark listener when an item is bookmarkable
		if (currentItem.hasBookmark()) {
			// A new listener is attached on every bind, so a recycled view toggles the item it now
			// shows and not the one it showed before.
			bookmarkView.setOnClickListener(new BookmarkClickListener3(this, currentItem));
			
			if (currentItem.isBookmarked()) {
				// Shows one of two drawable URIs, chosen by the item's current bookmark state. A
				// click passes the opposite state to toggleBookmark.
				imageLoader.displayImage("drawable://2130837657", bookmarkView, displayOptions);
			} else {
				imageLoader.displayImage("drawable://2130837655", bookmarkView, displayOptions);
			}

		} else {
			bookmarkView.setVisibility(View.GONE);
		}
		
		// DEFINE ICON
		iconView.setVisibility(currentItem.getIconVisibility());
		// Set the icon only if the item has it
		if (currentItem.hasIcon()) {
			// The icon is loaded only when hasIcon is true. Otherwise the view is cleared (a null
			// URI cancels a pending load) and getIconVisibility decides what shows.
			imageLoader.displayImage(currentItem.getIconURL(), iconView, displayOptions);		
		} else {
			imageLoader.displayImage(null, iconView, displayOptions);
		}

		// Get a timestamp, if it exists
		if (currentItem.hasTimestamp()) {
			String ts = currentItem.getTimestamp();
			// The same string goes in as both text arguments, with INVISIBLE as the visibility
			// argument. On Android, INVISIBLE keeps the view's space, while GONE frees it.
			TextViewHelper.setTextOrVisibility(timestampView, ts, ts, View.INVISIBLE);
		}
		
		// get a file size
		if (currentItem.hasFilesize()) {
			String fs = currentItem.getFilesize();
			TextViewHelper.setTextOrVisibility(filesizeView, fs, fs, View.INVISIBLE);
		}       
		
		if (currentItem.hasSubhead(dayIndex)) {
			String sh = currentItem.getSubhead(dayIndex);
			TextViewHelper.setTextOrVisibility(subheadView, sh, sh, View.INVISIBLE);
		}
		
		return view;		
	}

	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final int getViewTypeCount() {
	    return 2;
	}
	
	private IListItem itemAt(int position) {
		// The cast is unchecked: an element that isn't an IListItem throws ClassCastException, and
		// an out-of-range position throws IndexOutOfBoundsException from the list.
		return (IListItem) items.get(position);
	}
	
}
