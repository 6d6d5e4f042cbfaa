/*
 * Gallery adapter for one news item's photos. Each position maps to a photo name, and its image is
 * loaded from imageUrl plus that name through the activity's shared image loader.
 */
package com.velnevio.ucar2014.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;

final class PhotoGalleryAdapter extends BaseAdapter {

	final NewsSearchActivity activity;	
	String[] icons;
	String imageUrl = null;
	
	public PhotoGalleryAdapter(NewsSearchActivity activity, String[] icons, String imageUrl) {
		this.activity = activity;
		this.icons = icons;
		this.imageUrl = imageUrl;
	}
	
	public int getCount() {
		return icons.length;
	}
	
	/**
	 * Items are identified by their position alone.
	 */
	public Object getItem(int position) {
		return position;
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View convertView,
			ViewGroup parent) {
		// Reuses a recycled ImageView when the gallery offers one and inflates a new one only
		// otherwise.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = (ImageView) activity.getLayoutInflater().inflate(
					R.layout.news_gallery_image, parent, false);
		}
		activity.imageLoader.displayImage(imageUrl + icons[position], view, DisplayOptions.createDefaultOptions());
		return view;
	}
}
