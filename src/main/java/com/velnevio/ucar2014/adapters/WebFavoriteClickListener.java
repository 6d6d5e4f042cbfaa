/*
 * Toggles a booth's bookmark flag on tap the same way BoothFavoriteClickListener does, then
 * mirrors the change into the WebView by calling its toggleFavBooth JavaScript function and starts
 * a WebFavoriteSyncThread to push it to the server. Icon swaps use the WebBoothAdapter's own
 * display options.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class WebFavoriteClickListener implements View.OnClickListener {

	final WebBoothAdapter adapter;

	BoothData booth = null;
	
	public WebFavoriteClickListener(WebBoothAdapter adapter, BoothData booth) 
	{
		this.adapter = adapter;
		this.booth = booth;
	}
	
	public final void onClick(View v)
	{
		
		// toggle bookmark
		String bookmarked = booth.getBookmarked();
		if (AppUtils2.isOne(bookmarked))
		{
			this.adapter.imageLoader.displayImage("drawable://2130837655", (ImageView)v, this.adapter.webDisplayOptions);
			bookmarked = "0";
		}
		else
		{
			this.adapter.imageLoader.displayImage("drawable://2130837657", (ImageView)v, this.adapter.webDisplayOptions);
			bookmarked = "1";
		}
		
		// update local db
		booth.setBookmarked(bookmarked);
		
		try {
			this.adapter.dao.update(booth);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Runs after setBookmarked so the script gets the new flag; booth 42 being bookmarked
		// produces toggleFavBooth(42,1); with both values inserted unquoted.
		this.adapter.webView.loadUrl("javascript:toggleFavBooth(" + booth.getBoothID() + "," + booth.getBookmarked() + ");");
		
		// sync update with server
		Thread thr = new WebFavoriteSyncThread(this);
		thr.start();
	}	

}
