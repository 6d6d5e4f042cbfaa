/*
 * Adapter for a thumbnail search screen. Each item is an IThumbnailSource whose thumbnail URL is
 * loaded into a ThumbnailSearchImageView through the activity's image loader and display options.
 * The list and inflater are taken at construction; the activity is kept for its loader and
 * options.
 */
package com.velnevio.ucar2014;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnevio.ucar2014.interfaces.IThumbnailSource;
import com.velnevio.views.ThumbnailSearchImageView;

import java.util.List;

final class ThumbnailSearchAdapter extends BaseAdapter {

	public ThumbnailSearchAdapter(ThumbnailSearchActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	} // end constructor
	
	final ThumbnailSearchActivity activity;
	List items = null;
	LayoutInflater inflater = null;
	
	
	@Override
	public final int getCount() {
		return items.size();
	} // end getCount ()

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	} // end getItem()
	
	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so an id refers to a different item once the list changes.
		return position;
	} // end getItemId()

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThumbnailSearchImageView holder;
		// A view passed back by the list is reused. A new one is inflated with attachToRoot false
		// so the parent's layout params apply without adding it yet.
		if (convertView == null) {
			holder = (ThumbnailSearchImageView) inflater.inflate(R.layout.thumbnail_search_image, parent, false);
		}
		else {
			holder = (ThumbnailSearchImageView) convertView;
		}
		
		IThumbnailSource item = (IThumbnailSource) items.get(position);
		// A reused view is handed to the image loader again, so the previous item's image is
		// replaced by this item's thumbnail.
		activity.imageLoader.displayImage(item.getThumbnailURL("1"), holder, activity.displayOptions);
		
		return holder;
	} // end getView()

} // end class ThumbnailSearchAdapter
