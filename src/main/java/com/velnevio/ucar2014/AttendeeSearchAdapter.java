/*
 * Turns a list of attendee records into attendee_search_row rows, and a numeric field code fixed
 * at construction picks which attendee field fills the main label. getView inflates a row only
 * when no recycled one is given, keeps its widgets in an AttendeeRowHolder tag and reads them back
 * on reuse. getItem and getCount read this adapter's own list. Only code 1 fills the secondary
 * line and the bookmark icon, whose BookmarkClickListener shares the activity's image loader and
 * DAO.
 */
package com.velnevio.ucar2014;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ucar2014.dataset.AttendeeData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.util.List;

final class AttendeeSearchAdapter extends ArrayAdapter {
	
	// The search type decides which fields are shown
	Context context;
	/**
	 * Codes 1 to 6 each fill the label from a different field; any other value sets no text at all
	 * on the row.
	 */
	private int searchField = 1;
	
	// Holds list of items to show
	List items = null;

	// Parent is needed for access to image loader
	final AttendeeSearchActivity activity;
	
	public AttendeeSearchAdapter(final AttendeeSearchActivity pactivity, final Context mContext, final List values, final int field) {
		// Only the layout goes to the superclass and no objects do, so its internal list stays
		// empty; getItem and getCount must therefore be overridden to read items.
		super(mContext, R.layout.attendee_search_row);
		activity = pactivity;
		context = mContext;
		items = values;
		searchField = field;
	}

	
	
	@Override
	public final Object getItem(final int position) {
		return items.get(position);
	}
	
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {

		View row = convertView;
		TextView label = null;
		TextView secondaryLabel = null;
		ImageView icon = null;
		
		// A null convertView means there is no recycled row, so the widgets are looked up once
		// here and kept in the tag for later reuse.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.attendee_search_row, parent, false);
			// now pull out the various UI widgets housed in the custom row
			label = (TextView) row.findViewById(R.id.list_content);	
			secondaryLabel = (TextView) row.findViewById(R.id.list_subhead);
			icon = (ImageView) row.findViewById(R.id.bookmarked);
			// stash the widgets in the holder
			AttendeeRowHolder holder = new AttendeeRowHolder((byte) 0);
			holder.contentText = label;
			holder.subheadText = secondaryLabel;
			holder.bookmarkIcon = icon;
			row.setTag(holder);
		} else {
			// on this path, we're reusing an existing row,
			// so we get the UI widgets from the holder
			AttendeeRowHolder holder = (AttendeeRowHolder) row.getTag();
			label = holder.contentText;	
			secondaryLabel = holder.subheadText;
			icon = holder.bookmarkIcon;
		}

		// The list must hold AttendeeData, or this cast throws for every field code.
		AttendeeData item = (AttendeeData) items.get(position);
		
		switch (searchField) {
		case 1:
			// For a last name of Smith and a first name of Jane, this shows "Smith, Jane".
			label.setText(item.getLastName() + ", " + item.getFirstName());
			// Show the company if requested
			if (activity.getConfigInfo().showAttendeeOrg()) {
				secondaryLabel.setText(item.getCompany());
				secondaryLabel.setVisibility(View.VISIBLE);
			} else {
				// Set explicitly on both branches because a recycled row may still carry the
				// visibility from its earlier item.
				secondaryLabel.setVisibility(View.GONE);
			}
			// Show the bookmark state
			if (AppUtils2.isOne(item.getBookmarked())) {
				activity.imageLoader.displayImage("drawable://2130837657", icon);
			} else {
				activity.imageLoader.displayImage("drawable://2130837655", icon);
			}
			// A new listener is attached on every bind, so a recycled row's icon toggles the item
			// now shown and not the one shown before.
			icon.setOnClickListener(new BookmarkClickListener(activity, item));
			break;
		case 2:
			label.setText(((AttendeeData) items.get(position)).getCompany());
			// Codes 2 to 6 show a single field, so the secondary line is hidden even if a recycled
			// row had shown it.
			secondaryLabel.setVisibility(View.GONE);
			break;
		case 3:
			label.setText(((AttendeeData) items.get(position)).getCity());
			secondaryLabel.setVisibility(View.GONE);
			break;
		case 4:
			label.setText(((AttendeeData) items.get(position)).getCountry());
			secondaryLabel.setVisibility(View.GONE);
			break;
		case 5:
			label.setText(((AttendeeData) items.get(position)).getState());
			secondaryLabel.setVisibility(View.GONE);
			break;
		case 6:
			label.setText((((AttendeeData) items.get(position)).getExpertizeArea()));
			secondaryLabel.setVisibility(View.GONE);
			break;
		}
		
		return row;
	}



	@Override
	public final int getCount() {
		return items.size();
	}
	
}
