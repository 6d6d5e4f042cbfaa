/*
 * Binds PresentationData rows for list screens: a title, an optional thumbnail, an optional
 * bookmark icon, and a subhead whose content depends on the row layout. getView reuses inflated
 * rows through a PresentationViewHolder tag, refreshes the presentation from the DAO, and then
 * sets each child view. The account, app and config objects are read from EventScribeApplication
 * once in the constructor. BookmarkClickListener and BookmarkSyncThread read them, together with
 * dao, imageLoader and imageOptions, through this adapter.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class PresentationAdapter extends ArrayAdapter {
	List<PresentationData> presentations = null;
	List<PresentationData> unfiltered = null;
	
	Dao dao = null;
	
	boolean showBookmark = true;
	boolean showThumbnails = true;
	
	ImageLoader imageLoader = null;
	
	boolean highlighted = false;
	private boolean selectable = true;
	boolean showAuthors = false;
	int viewMode = 0;
	int layoutId;
	Context context;
	DisplayImageOptions imageOptions;
	AccountDetails account = null;
	AppInfo appInfo = null;
	ConfigInfo config = null;
	LayoutInflater inflater;
	

	public PresentationAdapter(Context cont, int layoutId, List<PresentationData> p, Dao rawDao, ImageLoader loader, boolean withBookmarks, boolean withThumbs, boolean select, boolean showAuth, int mode) {
			// The superclass gets no list, so getCount, getItem and getItemViewType all read the
			// presentations copy made below.
			super(cont,layoutId);
			this.layoutId = layoutId;
			this.context=cont;
			this.showAuthors = showAuth;
			this.dao=rawDao;
			this.showBookmark = withBookmarks;
			this.imageLoader = loader;
			this.showThumbnails = withThumbs;
			this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.presentations = new ArrayList<PresentationData>(p);
			this.selectable = select;
			this.viewMode = mode;
			this.imageOptions = DisplayOptions.createDefaultOptions();
			this.account = EventScribeApplication.getAccountDetails();
			this.appInfo = EventScribeApplication.getAppInfo();
			this.config = EventScribeApplication.getConfigInfo();
	}
	

	@Override
	public boolean isEnabled(int position) {
		// A row can be tapped only when the adapter is selectable, the title is not null (view
		// type 1) and the schedule code is not "G".
		return selectable && getItemViewType(position) != 0
				&& !"G".equals(getPresentation(position).getScheduleCode());
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView text;
        ProgressBar progressBar;
        ImageView bookmark;
        TextView text2;
        TextView fileSize;
        TextView continuable;
        
        PresentationData p = presentations.get(position);
 
        // A fresh row is inflated from the layout passed to the constructor and its child views
        // are cached in the holder. A recycled row takes its views from the tag and only updates
        // the stored position.
        if (convertView == null) {
			convertView = inflater.inflate(layoutId, parent, false);
			icon = (ImageView) convertView.findViewById(R.id.list_icon);
			text = (TextView) convertView.findViewById(R.id.list_content);
			progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			bookmark = (ImageView) convertView.findViewById(R.id.bookmarked);
			text2 = (TextView) convertView.findViewById(R.id.list_subhead);
			fileSize = (TextView) convertView.findViewById(R.id.filesize);
			continuable = (TextView) convertView.findViewById(R.id.continuable);
			
			if (!showBookmark) {
				bookmark.setVisibility(View.GONE);
			}
			if (!showThumbnails) {
				icon.setVisibility(View.GONE);
			}

			PresentationViewHolder holder = new PresentationViewHolder(
					text, icon, progressBar, bookmark, text2, fileSize, continuable, position);
			convertView.setTag(holder);
        } else {
        	PresentationViewHolder holder = (PresentationViewHolder) convertView.getTag();
    		icon = holder.icon;
    		text = holder.title;
    		progressBar = holder.progressBar;
    		bookmark = holder.bookmark;
    		text2 = holder.subhead;
    		fileSize = holder.fileSize;
    		continuable = holder.continuable;
    		
    		holder.position = position;
        }
        
        // Reloads the presentation from the database on every bind so that a bookmark saved by the
        // click listener or the sync thread appears. Rows without an ID are skipped.
        try {
        	if (this.dao != null && p.getPresentationID() != null) {
				this.dao.refresh(p);
        	}
		} catch (SQLException e) {
			e.printStackTrace();
		}
        
        // Bookmark icon
		if (showBookmark && p.getPresentationID() != null) {
			// A new listener on each bind ties the icon to this row's presentation; a recycled
			// view would otherwise keep the previous one.
			BookmarkClickListener bookmarkClickListener = new BookmarkClickListener(this, p);
			bookmark.setOnClickListener(bookmarkClickListener);
			bookmark.setVisibility(View.VISIBLE);

			if (AppUtils2.isOne(p.getBookmarked())) {
				imageLoader.displayImage("drawable://"+R.drawable.planner_button_active,
						bookmark, imageOptions);
			} else {
				imageLoader.displayImage("drawable://"+R.drawable.planner_button_inactive,
						bookmark, imageOptions);
			}
		} else {
			bookmark.setVisibility(View.GONE);
		}

		progressBar.setVisibility(View.GONE);
		
		if (showThumbnails) {
			// With no ID the icon is removed entirely. With an empty or zero slide count it is
			// made INVISIBLE, which keeps its space. Otherwise slide "1" is loaded as the
			// thumbnail, and FadeInImageListener is given the progress bar.
			if (p.getPresentationID() == null) {
				progressBar.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);
			} else if (AppUtils2.isEmptyOrZero(p.getPresentationSlidesCount())){
				icon.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
			} else {
				imageLoader.displayImage(p.getThumbnailURL("1"), icon, imageOptions, new FadeInImageListener(progressBar));
			}
		}

		switch (viewMode) {
			case 1: {
				// Mode 1 puts the presentation number in front, so number 12 with title "Intro"
				// gives "(12) Intro". The default mode shows the title alone, or empty text when
				// the title is null.
				text.setText(Html.fromHtml("(" +p.getPresentationNumber() + ") " + p.getPresentationTitle()));
				break;
			}
			default: {
				text.setText(p.getPresentationTitle() == null ? "" : Html.fromHtml(p.getPresentationTitle()));
				break;
			}
		}
		
		
		// The speakers layout shows the date, times and room on separate lines. Its icon
		// visibility then depends only on bmpExists, overriding the thumbnail step above.
		if (layoutId == R.layout.speakers_presentation_list) {
			String textOut = p.getPresentationDate() + "<br/>" +
					p.getStartTime() + "-" + p.getEndTime() + "";
			
			text2.setText(Html.fromHtml(textOut));
			if (AppUtils2.isNotEmpty(p.getPresentationRoom())) {
				text2.append(Html.fromHtml("<br/>" + "Room: " + p.getPresentationRoom()));
			}
			text2.setSingleLine(false);
			text2.setVisibility(View.VISIBLE);
			
			if (!p.bmpExists()) {
				icon.setVisibility(View.GONE);
			} else {
				icon.setVisibility(View.VISIBLE);
			}
		} else {
			if (showAuthors) {
				StringBuilder authorsBuild = new StringBuilder();

				// The room is skipped when it is null, empty or the literal text "null".
				if (p.getPresentationRoom() != null
						&& !p.getPresentationRoom().equals("null")
						&& !p.getPresentationRoom().equals("")) {
					authorsBuild.append("Room: " + p.getPresentationRoom()
							+ " ");
				}
				if (p.getAuthorsDisplay() != null) {
					authorsBuild.append(Html.fromHtml("<br/>"
							+ p.getAuthorsDisplay()));
				}

				// The subhead is shown only when something was appended. Otherwise it is cleared
				// and hidden.
				if (authorsBuild.length() > 0) {
					text2.setText(authorsBuild);
					text2.setVisibility(View.VISIBLE);
				} else {
					text2.setText("");
					text2.setVisibility(View.GONE);
				}
			} else {
				text2.setVisibility(View.GONE);
			}

		} 
		
		// Rows without an ID show the continuable label and hide the subhead while keeping its
		// space.
		if (p.getPresentationID()==null) {
			continuable.setVisibility(View.VISIBLE);
			text2.setVisibility(View.INVISIBLE);
		} else {
			if (continuable != null) {
				continuable.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	public int getCount() {
		return presentations.size();
	}

	/**
	 * Two view types let the list recycle title-less rows apart from normal ones. getItemViewType
	 * returns 0 for a null title and 1 otherwise.
	 */
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return presentations.get(position).getPresentationTitle() == null ? 0 : 1;
	}
	
	@Override
	public Object getItem(int position) {
		return getPresentation(position);
	}
	
	private PresentationData getPresentation(int position) {
		return presentations.get(position);
	}

}
