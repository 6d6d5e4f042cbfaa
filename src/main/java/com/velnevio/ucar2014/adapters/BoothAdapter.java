/*
 * Renders each BoothData row of a booth list: logo, company name, optional booth number, and
 * bookmark and visited toggle icons. getView inflates a row once, caches its child views in a
 * BoothViewHolder tag, and refills them for the given position on every call. Flags passed to the
 * constructor choose which parts show. Click listeners come from two protected factory methods
 * that WebBoothAdapter overrides, and those listeners reach back into this adapter's imageLoader,
 * displayOptions, dao and accountDetails.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Handles rendering the booth related details for each BoothData passed to it.
 *
 */
public class BoothAdapter extends ArrayAdapter {

	
	/**
	 * Backing list read by getItem, getView and getCount; the superclass is built without it, so
	 * these overrides are what expose the rows.
	 */
	List items = null;
	Context context;
	/**
	 * 1 puts the booth number before the company name; any other value puts it after.
	 */
	int boothNumberMode = 1;
	Dao dao = null;

	
	boolean showActions = true;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions;
	boolean showBoothNumber = false;
	boolean hideIcon = false;
	/**
	 * Not set by the constructor, so it stays true unless assigned elsewhere.
	 */
	boolean showVisited = true;
	
	//required to look up account details for api calls
	AccountDetails accountDetails = null;
 
	public BoothAdapter(Context context, List items, Dao dao, int boothNumberMode, boolean showActions, com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean showBoothNumber, boolean hideIcon)
	{ 
		super(context, R.layout.booth_search_list);
		this.context=context;
		this.items = items;
		this.boothNumberMode = boothNumberMode;
		this.imageLoader = imageLoader;
		this.dao = dao;
		this.showActions = showActions;
		this.showBoothNumber = showBoothNumber;
		this.hideIcon = hideIcon;
		
		displayOptions = DisplayOptions.createDefaultOptions();
		// Read by BoothFavoriteSyncThread to fill the account parameters of the sync request.
		accountDetails = EventScribeApplication.getAccountDetails();
	}
 
	public Object getItem(int position)
	{
		return items.get(position);
	}
 
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView icon = null;
		TextView title = null;
		ProgressBar progressBar = null; 
		ImageView visitedIcon = null;
		ImageView bookmarkIcon = null;
		
		// Inflate only when no recycled row is offered; a recycled row already carries its holder
		// in its tag.
		if(convertView==null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.booth_search_list, parent, false);
		 
			icon = (ImageView) convertView.findViewById(R.id.list_icon);
		 	// hideIcon is fixed per adapter, so hiding the icon once at inflation is enough for
		 	// the row's lifetime.
		 	if(hideIcon)
		 	{
		 		icon.setVisibility(View.GONE);
		 	}
		 	title = (TextView) convertView.findViewById(R.id.list_content);
		 	progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
		 	bookmarkIcon = (ImageView) convertView.findViewById(R.id.bookmarked);
		 	visitedIcon = (ImageView) convertView.findViewById(R.id.visited);
		 	
		 	// With showActions false both toggle icons are gone, and the bookmark listener and
		 	// booth-number text below are skipped as well.
		 	if( !showActions )	
		 	{
		 		bookmarkIcon.setVisibility(View.GONE);
		 		visitedIcon.setVisibility(View.GONE);
		 	}
		 	
		 	BoothViewHolder viewHolder = new BoothViewHolder();
		 	viewHolder.title = title;
		 	viewHolder.icon = icon;
		 	viewHolder.progressBar = progressBar;
		 	viewHolder.bookmarkIcon = bookmarkIcon;
		 	viewHolder.visitedIcon = visitedIcon;

		 	convertView.setTag(viewHolder);
		}
		else
		{
			BoothViewHolder holder = (BoothViewHolder) convertView.getTag();
			
			icon = holder.icon;
			title = holder.title;
			progressBar = holder.progressBar;
			bookmarkIcon = holder.bookmarkIcon;
			visitedIcon = holder.visitedIcon;
		}
	  
		// Show the booth info
		BoothData boothData = (BoothData) items.get(position);
	  
		// load the logo if available, else clear the icon and hide the progress bar
		if(AppUtils2.isEmptyOrZero(boothData.getCompanyLogoRastor()) || hideIcon ) {
	  		// Clearing the bitmap keeps a recycled row from still showing the previous booth's
	  		// logo.
	  		icon.setImageBitmap(null);
	  		progressBar.setVisibility(View.GONE);
	  	} else {
	  		imageLoader.displayImage(boothData.getBitmapURL(), icon, displayOptions, new FadeInImageListener(progressBar));
	  	}
	  
	  	// bookmarked booths
	  	if (AppUtils2.isOne(boothData.getBookmarked())) {
	  		// One of two drawables chosen by the bookmark flag; BoothFavoriteClickListener swaps
	  		// between the same pair on tap.
	  		imageLoader.displayImage("drawable://2130837657", bookmarkIcon, displayOptions);
	  	} else {
	  		imageLoader.displayImage("drawable://2130837655", bookmarkIcon, displayOptions);
	  	}		
	  
	  	if(showVisited)
	  	{
			
			// A new listener is bound on every call so a recycled icon acts on this row's booth,
			// not the one it showed before.
			visitedIcon.setOnClickListener( visitedClickListener(boothData) );
	  	
	  		// visited booths
	  		if (AppUtils2.isOne(boothData.getVisited())) {
				
	  			imageLoader.displayImage("drawable://2130837812", visitedIcon, displayOptions);
	  		
	  		} else {
	  		
	  			imageLoader.displayImage("drawable://2130837811", visitedIcon, displayOptions);
	  		
	  		}
	  	} else {
	  		
			visitedIcon.setVisibility(View.GONE);
	  	
	  	}
		if(showActions)
		{
			bookmarkIcon.setOnClickListener(bookmarkClickListener(boothData));
			if(showBoothNumber)
			{
				// mode 1 puts the booth number before the company name
				if(boothNumberMode==1)  
		  		{
		  			// Booth number 12 and name "Name" give "(12) Name" in mode 1 and "Name (12)"
		  			// in any other mode.
		  			title.setText("(" + boothData.getCompanyBoothNumber() + ") " + boothData.getCompanyName() );
		  		} else {
		  			title.setText(boothData.getCompanyName() + " (" + boothData.getCompanyBoothNumber() + ")" );
		  		}
		  	} else {
		  		title.setText(boothData.getCompanyName());
		  	}
		} else {
			title.setText(boothData.getCompanyName());
		}
		// set textcolor if specially, ordered booth
		if (boothData.getBoothOrderModifier() != null && !"0".equals(boothData.getBoothOrderModifier()))
		{
			title.setTextColor(Color.parseColor("#2A63B8"));
		}
		else
		{
			// set textcolor to black
			title.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	/**
	 * Factory hooks for the row listeners; WebBoothAdapter overrides both.
	 */
	protected View.OnClickListener visitedClickListener(BoothData boothData) {
		return new VisitedClickListener(this, boothData);
	}

	protected View.OnClickListener bookmarkClickListener(BoothData boothData) {
		return new BoothFavoriteClickListener(this, boothData);
	}
  
	//Return the number of items in the list. 
	public int getCount()
	{
		// Counts the items field rather than the superclass store, which is empty.
		return items.size();
	}
}
