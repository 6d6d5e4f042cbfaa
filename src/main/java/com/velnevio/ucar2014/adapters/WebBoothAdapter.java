/*
 * Specialises BoothAdapter for a screen that also holds a WebView: the action icons are always
 * shown, the logo is always hidden, and bookmark taps are also mirrored into the WebView through
 * JavaScript. It keeps its own account details and display options, built with
 * createDisplayOptions, which WebFavoriteClickListener and WebFavoriteSyncThread read instead of
 * the base fields.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Booth Adapter implementation to work with a WebView
 */
public final class WebBoothAdapter extends BoothAdapter {
	
	AccountDetails webAccountDetails = null;
	WebView webView;
	DisplayImageOptions webDisplayOptions;
 
	public WebBoothAdapter(Context context, List items, Dao dao, int boothNumberMode, com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean showBoothNumber, WebView webView) { 
		// The two true values switch showActions and hideIcon on.
		super(context, items, dao, boothNumberMode, true, imageLoader, showBoothNumber, true);
		this.webView=webView;
		webDisplayOptions = DisplayOptions.createDisplayOptions();
		webAccountDetails = EventScribeApplication.getAccountDetails();
	}
	
	@Override
	protected final View.OnClickListener visitedClickListener(BoothData boothData) {
		// Replaces the base VisitedClickListener with BoothVisitedListener for this variant.
		return new BoothVisitedListener(this, boothData);
	}

	@Override
	protected final View.OnClickListener bookmarkClickListener(BoothData boothData) {
		// Replaces BoothFavoriteClickListener so bookmark taps also reach the WebView.
		return new WebFavoriteClickListener(this, boothData);
	}

}
