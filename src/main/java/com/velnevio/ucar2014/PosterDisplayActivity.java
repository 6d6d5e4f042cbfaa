/*
 * Shows the detail screen for one poster passed as the "posterData" extra and supplies the sharing
 * hooks of the base screen. onCreate fills the track, title, presenter, optional date and time
 * line, HTML abstract and thumbnail. onResume refreshes the poster from the database and rebuilds
 * the footer icon buttons from its comma-separated button codes. When sharing is enabled and the
 * poster has no short link yet, onSetupComplete starts a TextLoadTask on a URL built from the
 * account ids and poster id. createHandler provides a PosterBitlyHandler. The share methods build
 * the URL, cached thumbnail file, HTML body, subject and chooser title from the poster's getBitly
 * value and configured texts.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.banners.BannerRotator;
import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.records.ScheduleRecord;
import com.velnevio.ucar2014.menu.MenuItemFactory;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;

public class PosterDisplayActivity extends BaseFlaggedScreen {

	@Override
	public final boolean hasBanner() {
		return true;
	}

	ImageView thumbnailView;
	PosterData poster = null;
	RelativeLayout headerLayout = null;
	TextView titleView = null;
	ProgressDialog progressDialog = null;
	String bitlyUrl = null;

	private BannerRotator bannerHelper = null;
	/**
	 * Both listeners are created as fields, before onCreate, and take this activity as their
	 * argument.
	 */
	private View.OnClickListener thumbnailClickListener = new PosterDisplaySaveListener(this);
	private View.OnClickListener bannerClickListener = new PosterDisplaySyncListener(this);

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Created before super.onCreate so setupBanner can use it if the base class calls it
		// during its own onCreate.
		bannerHelper = new BannerRotator();
		super.onCreate(savedInstanceState);
		
		ScheduleRecord sched = new ScheduleRecord(getConfigInfo().getLabels()); 

		setContentView(R.layout.poster_display);

		poster = (PosterData) getIntent().getSerializableExtra("posterData");

		// The link request starts only when sharing is not suppressed and the poster's link is
		// empty or zero. It runs before the views below are looked up.
		if (!EventScribeApplication.getConfigInfo().supressSharing()) {
			if (AppUtils2.isEmptyOrZero(poster.getBitly())) {
				onSetupComplete();
			}
		}

		thumbnailView = (ImageView) this.findViewById(R.id.poster_thumbnail);

		TextView trackTV = (TextView) findViewById(R.id.track_tv);
		// The track line is labelled with field 19 of the ScheduleRecord built from the configured
		// labels, followed by ": " and the track.
		TextViewHelper.setTextOrVisibility(trackTV, poster.getPosterTrack(), 
				sched.getField(19) + ": " + poster.getPosterTrack(), View.GONE);
		
		TextView title = ((TextView) findViewById(R.id.title));
		// Posters with a number use getTitle(102), and the rest use the plain poster title. Both
		// are rendered as HTML.
		if (!AppUtils2.isEmptyOrZero(poster.getPosterNumber())) {
			title.setText(Html.fromHtml(poster.getTitle(102)));
		} else {
			title.setText(Html.fromHtml(poster.getPosterTitle()));
		}
		
		// With no presenter name, both the label and the name view are hidden.
		if (AppUtils2.isEmptyOrZero(poster.getPosterPresenterName()))
		{
			findViewById(R.id.primary_presenter).setVisibility(View.GONE);
			findViewById(R.id.primary_presenter_name).setVisibility(View.GONE);
		}
		else 
		{
			((TextView) findViewById(R.id.primary_presenter_name)).setText(poster.getPosterPresenterName());			
		}
		
		// The date line, shown as "date: start - end", appears only when browsing by date/time or
		// by poster day is configured.
		if (getConfigInfo().showBrowsebyDateTime() || getConfigInfo().showBrowseByPosterDay()) {
			TextView dateTime = (TextView)findViewById(R.id.dateTimeTV);
			String dateString = poster.getDate() + ": " + poster.getStartTime()
			+ " - " + poster.getEndTime();
			TextViewHelper.setTextOrVisibility(dateTime, dateString, dateString, View.GONE);
		}
		
		WebView abstractView = (WebView)findViewById(R.id.poster_abstract);
		
		if (AppUtils2.isNotEmpty(poster.getPosterAbstract())) {
			// The abstract font is 14, 16 on large screens and 18 on xl screens. islarge is
			// checked first, so 16 wins if both flags are true.
			int fontSize = 14;
			if (getResources().getBoolean(R.bool.islarge)) {
				fontSize = 16;
			} else if (getResources().getBoolean(R.bool.isxl)) {
				fontSize = 18;
			}
			WebViewHelper.loadHtmlBody(abstractView, poster.getPosterAbstract(), fontSize);
		} else {
			abstractView.setVisibility(View.GONE);
		}
		
		// The options cache to disc, clear the view before loading and show missing2 when the URI
		// is empty.
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisc().resetViewBeforeLoading()
				.showImageForEmptyUri(R.drawable.missing2).build();
		// Show the thumbnail if one exists, or the missing file notification if
		// not
		if (poster.bmpExists()) {
			// The thumbnail is fetched at the size named by the thumbnail_poster_size string and
			// becomes clickable for saving. Without a bitmap, the missing2 drawable is shown and
			// no click listener is set.
			ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
			imageLoader.displayImage(poster.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size)), thumbnailView, options,
										 new FadeInImageListener(progressBar));

			thumbnailView.setOnClickListener(thumbnailClickListener);
		} else {
			ProgressBar progressBar = (ProgressBar)findViewById(R.id.progressBar);
			imageLoader.displayImage("drawable://" + R.drawable.missing2, thumbnailView, options, new FadeInImageListener(progressBar));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Dao dao = dbHelper.getPosterDataDao();
		try {
			// Reloads the poster's fields from the database so changes made on other screens, such
			// as bookmarking, show on return. On failure, the stack trace is printed and the
			// existing values stay.
			dao.refresh(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (AppUtils2.isNotEmpty(poster.getPosterButtons())) {
			LinearLayout footer = (LinearLayout) findViewById(R.id.footer_icons);

			// Cleared first because onResume runs on every return to the screen, and otherwise the
			// buttons would pile up.
			footer.removeAllViews();

			for (String b : poster.getPosterButtons().split(",")) {
				String buttonCode = b;
				
				// Set up the onClickListeners for View objects
				PosterBookmarkToggleListener bookmarkButtonClickListener = null;
				// Each button gets its own toggle listener, which is passed to the factory with
				// the poster and button code.
				bookmarkButtonClickListener = new PosterBookmarkToggleListener(this);

				// Code "1" on a bookmarked poster becomes "-1". For example, buttons "1,3" on a
				// bookmarked poster give codes "-1" and "3".
				if ("1".equals(b)
						&& AppUtils2.isOne(poster.getBookmarked())) {
					buttonCode = "-1";
				}

				View menuItem = MenuItemFactory.createIconButton(
						this,
						buttonCode,
						MenuItemFactory.createClickListener(
								this,
								buttonCode,
								null, null,
								poster,
								bookmarkButtonClickListener,
								null, null));
				footer.addView(menuItem);
			}
		}

	}

	@Override
	protected final void setupBanner() {
		try {
			// Loads the "Posters" banner for the current orientation and makes its image open
			// help. If an SQLException occurs, the base banner is used instead.
			bannerHelper.showBanner(this, getConference(), "Posters",
					getResources().getConfiguration().orientation);

			((ImageView) findViewById(R.id.banner))
					.setOnClickListener(new PosterDisplayHelpListener(this));
		} catch (SQLException e) {
			super.setupBanner();
		}
	}
	
	@Override
	public final void onSetupComplete() {
		TextLoadTask task = new TextLoadTask(this);
		// Passes empty strings for the three middle arguments and the poster id last.
		task.execute(AppUtils.buildTweetsUrl(
				getAccountDetails().getAccountID(),
				getAccountDetails().getAccountEventID(),
				getAccountDetails().getAccountClientID(),
				"", "", "", poster.getPosterID()));
	}
	
	@Override
	protected final Handler createHandler() {
		return new PosterBitlyHandler(this);
	}
	
	@Override
	protected final String getShareUrl() {
		return poster.getBitly();
	}
	
	@Override
	protected final File getShareFile() {
		// The share file is the disc-cache entry for the same thumbnail URL and size that onCreate
		// loads.
		return com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(poster.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size)), imageLoader.getDiscCache());
	}
	
	@Override
	protected final String getShareText() {
		// The HTML has a centered bold title, the presenter in italics, and a link whose target
		// and text are both getBitly.
		return "<body><p><b><center>" + poster.getTitle(102)  
				+ "</center></b></p><p><i>" + poster.getPosterPresenterName() + "</i></p><p>" 
				+ "<a href=\"" + poster.getBitly() + "\">" + poster.getBitly() + "</a></p></body>";
	}
	
	@Override
	protected final String getShareSubject() {
		String subjectLine = EventScribeApplication.getConfigInfo().getTwitterTextPoster();
		// The subject is the configured poster text, followed by the link between spaces when a
		// link exists, or by a single space otherwise.
		if (!AppUtils2.isEmptyOrZero(poster.getBitly())) {
			subjectLine += " " + poster.getBitly() + " ";
		} else {
			subjectLine += " ";
		}
		
		return subjectLine;
	}
	
	@Override
	protected final String getShareChooserTitle() {
		String twitterHash = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String subjectLine = EventScribeApplication.getConfigInfo().getTwitterTextPoster();
		if (!AppUtils2.isEmptyOrZero(poster.getBitly())) {
			// Like the subject, but the configured hashtag and a fixed hashtag are added after the
			// link or its absence.
			subjectLine += " " + poster.getBitly() + " " + twitterHash + " #eventScribe ";
		} else {
			subjectLine += " " + twitterHash + " #eventScribe ";
		}
		
		return subjectLine;
	}
}
