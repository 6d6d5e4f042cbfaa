/*
 * Binds a list of AppUser records to rows that show a formatted name, the organization and a
 * bookmark icon. getView inflates app_user_search_row only when no view is recycled, caches its
 * three child views in a RowViewHolder tag, and then fills them from the user at that position.
 * The bookmark image follows the user's bookmarked value and is loaded through the shared
 * ImageLoader, with options built once in the constructor.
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
import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class AppUserAdapter extends ArrayAdapter {
	List<AppUser> users = null;
	Dao dao = null;
	ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions;
	Context context;
	

	public AppUserAdapter(Context c, List<AppUser> appUsers, Dao rawDao, ImageLoader loader) {
			// The superclass gets no data list, so the overridden getCount and getItem are what
			// expose users to the list view.
			super(c,R.layout.booth_search_list);
			this.context=c;
			this.users = appUsers;
			this.imageLoader = loader;
			this.dao = rawDao;
			this.displayOptions = DisplayOptions.createDisplayOptions();	
	}
		

	public View getView(int position, View rowView, ViewGroup parent) {
        TextView text;
        ImageView bookmarked;
        TextView text2;
 
        if (rowView == null) {
        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.app_user_search_row, parent, false);
			
			text = (TextView) rowView.findViewById(R.id.list_content);
			text2 = (TextView) rowView.findViewById(R.id.list_subhead);
			bookmarked = (ImageView) rowView.findViewById(R.id.bookmarked);

			RowViewHolder holder = new RowViewHolder();
			holder.title = text;
			holder.subtitle = text2;
			holder.icon = bookmarked;
			rowView.setTag(holder);
        } else {
        	RowViewHolder holder = (RowViewHolder) rowView.getTag();
    		text = holder.title;
    		text2 = holder.subtitle;
    		bookmarked = holder.icon;
        }
        
        AppUser user = users.get(position);
        
        // With either name empty the parts are joined with no separator, so last name "Doe" with
        // an empty first name shows "Doe", while "Doe" and "Ann" show "Doe, Ann".
        if (user.getLastName().equals("") || user.getFirstName().equals("")) {
        	text.setText(user.getLastName() + user.getFirstName());
        } else {
        	text.setText(user.getLastName() + ", " + user.getFirstName());
        }
        
		text2.setText(user.getOrganization());
		
		
    	if (AppUtils2.isOne(user.getBookmarked())) {
			imageLoader.displayImage("drawable://"+R.drawable.planner_button_active, bookmarked, displayOptions);
		} else {
			imageLoader.displayImage("drawable://"+R.drawable.planner_button_inactive, bookmarked, displayOptions);
		}
        
        // A new listener is attached on every bind so that a recycled row never keeps the listener
        // of the user it showed before.
        bookmarked.setOnClickListener(new BookmarkClickListener2(AppUserAdapter.this,  user));
        
        return rowView;
	}


	@Override
	public int getCount() {
		return users.size();
	}


	@Override
	public Object getItem(int position) {
		return users.get(position);
	}
}
