/*
 * Shows PosterData rows with a bold title, a poster number, an optional thumbnail and an optional
 * bookmark icon. The constructor copies the poster list and reads the account details from
 * EventScribeApplication. getView keeps child views in a PosterViewHolder tag and, when bookmarks
 * are on, gives each bound row a PosterBookmarkListener. That listener uses this adapter's image
 * loader, display options, DAO and account details to change the icon, save the poster and queue a
 * PosterNotesThread that pushes the bookmark to the server.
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

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PosterListAdapter2 extends ArrayAdapter<Object> {
	
	List<?> items = null;
	Context context;
	ImageLoader imageLoader = null;
	Dao dao = null;
	boolean showBookmarks = false;
	boolean showExtra = false;
	boolean showIcon = false;
	int layoutRes = 0;
	boolean showThumbnails = false;
	AccountDetails accountDetails = null;
	AppInfo appInfo = null;
	ConfigInfo configInfo = null;
	
	DisplayImageOptions displayOptions;

	/**
	 * List adapter for posters, with optional bookmarks, icons and
	 * thumbnails loaded through the image loader.
	 */
	@SuppressWarnings("unchecked")
	public PosterListAdapter2(Context context, List posters, Dao dao, ImageLoader imageLoader, 
			boolean showBookmarks, boolean showIcon, boolean showFile, 
			boolean showThumbnails) {
		
		super(context, R.layout.speakers_poster_list);
		this.layoutRes = R.layout.speakers_poster_list;
		this.context = context;		
		this.imageLoader = imageLoader;
		// The list is copied into a new ArrayList, so later changes to the caller's list don't
		// reach this adapter. A null list throws NullPointerException here.
		this.items = new ArrayList<Object>(posters);
		this.dao = dao;
		this.showBookmarks = showBookmarks;
		this.showExtra = showFile;
		this.showIcon = showIcon;
		this.showThumbnails = showThumbnails;
		
		this.displayOptions = DisplayOptions.createDefaultOptions();	
		// Account details are read once, here. PosterNotesThread reads their IDs and key when it
		// builds the sync request.
		this.accountDetails = EventScribeApplication.getAccountDetails();	
		this.appInfo = EventScribeApplication.getAppInfo();	
		this.configInfo = EventScribeApplication.getConfigInfo();
	}

	@Override
	public final Object getItem(int pos) {
		return (PosterData) items.get(pos);
	}	
	
	@Override
	public final View getView(int pos, View view, ViewGroup parent) {
		
		PosterViewHolder ph = null;
		ImageView iconView = null;
		TextView titleView = null;
		ImageView bookmarkView = null;
		TextView subheadView = null;
		TextView numberView = null;

		if (view == null) {
			
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layoutRes, parent, false);
			
			iconView = (ImageView) view.findViewById(R.id.list_icon);
			titleView = (TextView) view.findViewById(R.id.list_content);
			bookmarkView = (ImageView) view.findViewById(R.id.bookmarked);
			subheadView = (TextView) view.findViewById(R.id.list_subhead);
			numberView = (TextView) view.findViewById(R.id.posterNumberTV);
			
			
			// The icon is hidden when the row is inflated, and the binding step below hides it
			// again on every bind while bookmarks are off.
			if (showBookmarks == false) {
				bookmarkView.setVisibility(View.GONE);
			}

			if (showIcon == false) {
				iconView.setVisibility(View.GONE);
			}  

			ph = new PosterViewHolder();
			ph.titleView = titleView;
			ph.iconView = iconView;
			ph.bookmarkView = bookmarkView;
			ph.subheadView = subheadView;
			ph.numberView = numberView;
			
			view.setTag(ph);
			
		} else {
			
			ph = (PosterViewHolder) view.getTag();
			iconView = ph.iconView;
			titleView = ph.titleView;
			bookmarkView = ph.bookmarkView;
			subheadView = ph.subheadView;
			numberView = ph.numberView;
		}

		PosterData poster = (PosterData) items.get(pos);
		
		// Thumbnail visibility is chosen per poster. With thumbnails off it is GONE. A poster
		// whose exists flag is "0" gets INVISIBLE, which keeps its space. Otherwise it is VISIBLE
		// only when showIcon is set, and the thumbnail is loaded even when the view is GONE.
		if (showThumbnails == false) {
			iconView.setVisibility(View.GONE);
		} else if("0".equals(poster.getPosterExists())){
			iconView.setVisibility(View.INVISIBLE);
		}else{
			iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
			// The thumbnail size comes from the thumbnail_poster_size string resource and goes
			// into getThumbnailURL. A FadeInImageListener is passed as the load listener.
			imageLoader.displayImage(poster.getThumbnailURL(context.getResources().getString(R.string.thumbnail_poster_size)), 
					iconView, displayOptions, new FadeInImageListener());
		}
		
		if (showBookmarks) {
			// A new listener on each bind keeps a recycled row tied to the poster it now shows.
			bookmarkView.setOnClickListener(new PosterBookmarkListener(this, poster));	
			
			if (AppUtils2.isOne(poster.getBookmarked())) {
				imageLoader.displayImage("drawable://2130837657", bookmarkView, displayOptions);
			} else {
				imageLoader.displayImage("drawable://2130837655", bookmarkView, displayOptions);
			}
		} else {
			bookmarkView.setVisibility(View.GONE);
		}
		
		
		String tempSubhead = poster.getPosterNumber();
		// The poster number goes in as both text arguments, with GONE as the visibility argument;
		// BoothListAdapter passes INVISIBLE here instead.
		TextViewHelper.setTextOrVisibility(numberView, tempSubhead, tempSubhead, View.GONE);

		// The title is wrapped in <b> and parsed by Html.fromHtml so it shows in bold. Any HTML
		// markup inside the title is parsed as well.
		titleView.setText(Html.fromHtml("<b>" + poster.getPosterTitle() + "</b>"));
		
		return view;		
	}

	@Override
	public final int getCount() {
		// Reports zero rows when items is null.
		return items != null ? items.size() : 0;
	}
	
	
}
