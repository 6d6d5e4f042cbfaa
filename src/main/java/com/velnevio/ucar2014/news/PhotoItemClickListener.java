/*
 * Opens NewsDisplayActivity for the tapped gallery photo. It passes the photo name at that
 * position, which indexes the same array the gallery adapter shows, and the whole serializable
 * NewsData, from which the screen rebuilds the image URL.
 */
package com.velnevio.ucar2014.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final NewsSearchActivity activity;
	final NewsData data;
	final String[] photoUrls;
	
	PhotoItemClickListener(NewsSearchActivity activity, NewsData data, String[] photoUrls) {
		this.activity = activity;
		this.data = data;
		this.photoUrls = photoUrls;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent(activity, NewsDisplayActivity.class);
		intent.putExtra("imageName", photoUrls[position]);
		intent.putExtra("newsData", data);
		activity.startActivity(intent);
	}
}
