/*
 * List adapter that shows EventInfoPageEntry rows as a page label plus an icon. The activity's
 * image loader loads each icon from a drawable resource id using the activity's display options.
 */
package com.velnevio.ucar2014;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

final class EventInfoPageAdapter extends BaseAdapter {
	final EventInfoActivity activity;
	
	ArrayList items;
	String imagePrefix;
	
	public EventInfoPageAdapter(EventInfoActivity parent, List entries) {
		activity = parent;
		imagePrefix = "drawable://";
		// The list passed in must be an ArrayList; any other List type fails this cast with
		// ClassCastException.
		items = (ArrayList) entries;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids are stable only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EventInfoPageViewHolder holder;
		// Views are inflated and looked up only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.list_text, parent, false);
			convertView.setBackgroundColor(Color.WHITE);
			holder = new EventInfoPageViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.list_content);
			holder.icon = (ImageView) convertView.findViewById(R.id.list_icon);
			convertView.setTag(holder);
		} else {
			holder = (EventInfoPageViewHolder) convertView.getTag();
		}
		holder.label.setText(((EventInfoPageEntry) items.get(position)).page.getLabel());
		activity.imageLoader.displayImage(imagePrefix
				+ ((EventInfoPageEntry) items.get(position)).iconRes, holder.icon, activity.displayOptions);
		return convertView;
	}

}
