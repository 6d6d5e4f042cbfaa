/*
 * Lists TweetData items as rows with the sender's profile image, the tweet text and a "from
 * sender, time" subtitle. The inflater is looked up once in the constructor, each row's three
 * child views are cached in a TwitterViewHolder tag on first inflation, and getView reuses them
 * for recycled rows. Rows come from the items field rather than the ArrayAdapter store, and
 * getItem and getCount read the same field.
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
import com.velnevio.ucar2014.dataset.TweetData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Handles displaying tweets in a list
 *
 */
public final class TwitterAdapter extends ArrayAdapter {

  List items = null;

  Context context;
 
  com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
  DisplayImageOptions displayOptions;
  LayoutInflater inflater;
  
  /**
   * Inflated for every row; the same layout id is passed to the superclass.
   */
  int layoutId = R.layout.twitter_row;
 
  public TwitterAdapter(Context context, List items, com.nostra13.universalimageloader.core.ImageLoader imageLoader) { 

     super(context, R.layout.twitter_row);
     this.context=context;
     this.imageLoader = imageLoader;
     inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 this.items = items;
	 // Uses createDisplayOptions rather than the createDefaultOptions used by the booth and slide
	 // adapters.
	 displayOptions = DisplayOptions.createDisplayOptions();
  }

  public final Object getItem(int position) {
      
      return items.get(position);
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
        
	  TweetData tweetData = (TweetData) items.get(position);
	  ImageView icon = null;
	  TextView label = null;
	  TextView subhead = null;

	  
	  if(convertView==null){
		  
		 convertView=inflater.inflate(layoutId, parent, false);
        
		 icon = (ImageView) convertView.findViewById(R.id.list_icon);
		 label = (TextView) convertView.findViewById(R.id.list_content);
		 subhead = (TextView) convertView.findViewById(R.id.list_subhead);

		 TwitterViewHolder viewHolder = new TwitterViewHolder(label, icon, subhead);		
		 convertView.setTag(viewHolder);
	  } else {
		 TwitterViewHolder holder = (TwitterViewHolder) convertView.getTag();

		 icon = holder.icon;
		 label = holder.title;
		 subhead = holder.subtitle;
	  }

	  // Requested on every bind, so a recycled row's image is replaced with this tweet's sender
	  // image.
	  imageLoader.displayImage( tweetData.getProfileImageUrl(), icon, displayOptions );
      label.setText( tweetData.getText() );
	  // Keeps the created-at text before its last '+', so "Mon 12:00:00 +0000 X" shows "Mon
	  // 12:00:00 "; with no '+' lastIndexOf returns -1 and substring throws.
	  subhead.setText( "from " + tweetData.getFromUser() + ", "  + tweetData.getCreatedAt().substring( 0,  tweetData.getCreatedAt().lastIndexOf('+') ));
	  
      return convertView;
  }
  
  @Override
  public final int getCount() {
  	return items.size();
  }

}
