/*
 * Shows the slides of one presentation as a list of images, loading slide n from a URL built by
 * PresentationData.getFilenameURL from the account, settings and configured slide format. The row
 * count comes from the presentation's slide-count string rather than a backing list. Each image
 * tap passes the 1-based slide number to the SlideShowActivity hosting the list.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class SlideAdapter extends ArrayAdapter
{

	/**
	 * Must be a SlideShowActivity, since SlideClickListener casts it to one.
	 */
	Context context=null;
	PresentationData presentationData = null;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	/**
	 * Pixel width given to the constructor; each slide image gets 35 percent of it.
	 */
	int slideWidth;
	DisplayImageOptions displayOptions;
	AccountDetails accountDetails = null;
	
	public SlideAdapter(Context context, com.nostra13.universalimageloader.core.ImageLoader imageLoader, PresentationData data, int slidePixelWidth) 
	{ 
		super(context, R.layout.list_slides, R.id.list_slide);
		this.context=context;
		this.presentationData = data;
		this.imageLoader = imageLoader;
		this.slideWidth = slidePixelWidth;
		displayOptions = DisplayOptions.createDefaultOptions();
		accountDetails = EventScribeApplication.getAccountDetails();
	}

	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		ImageView imageView = null;
		ProgressBar progressBar = null;
		
		if(convertView==null){
	    	
	        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=inflater.inflate(R.layout.list_slides, parent, false);
			
			SlideViewHolder viewHolder = new SlideViewHolder();
			
			imageView = (ImageView) convertView.findViewById(R.id.list_slide);
			// A slideWidth of 1000 gives a 350-pixel image; the cast truncates, so 1001 (350.35)
			// also gives 350.
			imageView.getLayoutParams().width = (int) (slideWidth *.35);

			viewHolder.image = imageView;
			
			progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.progressBar = progressBar;
			
			convertView.setTag(viewHolder);
		}
		else
		{			
			SlideViewHolder holder = (SlideViewHolder) convertView.getTag();
			progressBar = holder.progressBar;
			imageView = holder.image;
		}
		// Reset to visible on every bind, so a recycled row starts with the bar showing while the
		// new image loads.
		progressBar.setVisibility(View.VISIBLE);
		
		// Slide numbers are 1-based, so position 0 requests slide "1".
		imageLoader.displayImage( 
				presentationData.getFilenameURL(
				accountDetails,
				EventScribeApplication.getSettingsInfo(),
				EventScribeApplication.getConfigInfo().getSlideFmt(), (position + 1) + ""), 
				imageView, displayOptions, new FadeInImageListener(progressBar) );

		
		// Bound on every bind so a recycled image opens its current position.
		imageView.setOnClickListener(new SlideClickListener(this, position));
		
		return convertView;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
		
	@Override
	public int getCount() {
		// The count string must parse as an int; parseInt throws NumberFormatException otherwise,
		// and "0" yields an empty list.
		return Integer.parseInt(presentationData.getPresentationSlidesCount());
	}

}
