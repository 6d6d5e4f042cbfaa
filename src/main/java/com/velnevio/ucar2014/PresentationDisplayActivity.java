/*
 * Shows one presentation's details. onCreate reads the serialized PresentationData from the intent
 * extra "presentationData" and fills the slide thumbnail, track, session, title, presenters,
 * abstract, date, time and room; it also starts PlayerService when the presentation has audio and
 * may start a text load for sharing. onResume reloads the record from the database, shows the
 * slide count, shows the manual-sync button when unsynced notes exist, and rebuilds the footer
 * icons. onPause stops the audio service only when the activity is finishing. loadPresenters and
 * syncBookmark both write the shared presentationData record back through the DAO.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.imageloader.display.ProgressImageListener;
import com.velnevio.ucar2014.menu.MenuItemFactory;
import com.velnevio.ucar2014.records.ScheduleRecord;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.service.PlayerService;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.List;

public class PresentationDisplayActivity extends BaseFlaggedScreen
{
	
	/**
	 * The record taken from the intent; this same instance is refreshed from and updated to the
	 * database by onResume, loadPresenters and syncBookmark.
	 */
	PresentationData presentationData = null;
	TextView slideCountText = null;
	ImageView slidesImage = null;
	TextView syncButton = null;
	/**
	 * Notes rows whose synced column is "0"; if the query throws, the list from an earlier resume
	 * is kept.
	 */
	List unsyncedList = null;
	TextView presenterText = null;
	String presenters = null;
	/**
	 * Set only when the presentation has audio; onPause repeats that check before stopping the
	 * service with it.
	 */
	Intent audioIntent = null;
	/**
	 * Captions are read from this by numeric field index.
	 */
	ScheduleRecord labels = null;
	Dao presentationDao = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		
		// The DAO and labels are set up before the views, since syncBookmark and the captions
		// below depend on them.
		presentationDao = dbHelper.getPresentationDataDao();
		labels = new ScheduleRecord(getConfigInfo().getLabels());

		setContentView(R.layout.presentation_display);
		
		presentationData = (PresentationData) getIntent().getSerializableExtra("presentationData");
		
		slidesImage = (ImageView) findViewById(R.id.img_slides);
        // The thumbnail is cached on disc, the view is cleared before each load, and noslides_big
        // is shown when the URI is empty.
        DisplayImageOptions theOptions = new DisplayImageOptions.Builder().cacheOnDisc().resetViewBeforeLoading().showImageForEmptyUri(R.drawable.noslides_big).build();
        ProgressBar loading = (ProgressBar) findViewById(R.id.progressBar);
        
        // The layout may lack the progress bar, so it is null-checked here; the same possibly-null
        // bar is still handed to ProgressImageListener below.
        if(loading != null)
        {
        	loading.setVisibility(View.GONE);
        }
        
        // With an empty or zero slide count a fixed bundled drawable is shown unscaled instead of
        // a remote thumbnail.
        if(AppUtils2.isEmptyOrZero(presentationData.getPresentationSlidesCount()))
        {
       	imageLoader.displayImage("drawable://2130837754", slidesImage, new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).build());
        }
        else
        {
        	// Only the thumbnail of slide "1" is shown.
        	imageLoader.displayImage(
                    presentationData.getThumbnailURL("1"), 
                    slidesImage, 
                    theOptions, 
                    new ProgressImageListener(loading));
        }
		
        // Passes the raw track name and the labelled caption, with View.GONE as the fallback
        // visibility.
        TextViewHelper.setTextOrVisibility((TextView) findViewById(R.id.track_tv), presentationData.getTrackName(), labels.getField(19) + ": " + presentationData.getTrackName(), View.GONE);
        TextView session_tv = (TextView) findViewById(R.id.session_tv);
        // The session line is filled only when its label is non-empty, the session name is not the
        // marker string, and the name differs from the title; otherwise session_tv keeps its
        // layout state.
        if(AppUtils2.isNotEmpty(labels.getField(18))&& !"NoNoNoDataDataData".equals(presentationData.getSessionName()) && !presentationData.getPresentationTitle().equals(presentationData.getSessionName())) {
        	TextViewHelper.setTextOrVisibility(session_tv, presentationData.getSessionName(), labels.getField(18) + ": " + presentationData.getSessionName(), View.GONE);
		}
		((TextView) findViewById(R.id.title)).setText(Html.fromHtml(presentationData.getPresentationTitle()));
		presenterText = (TextView) findViewById(R.id.presenter);
		// Besides filling presenterText, this saves the built presenter string into the database
		// record.
		loadPresenters();
		
		
		WebView descScroller = (WebView) findViewById(R.id.about_presentation);
		// The abstract uses font size 12, raised to 24 on large or xl screens.
		int font_size = 12;
		
		if(AppUtils2.isNotEmpty(presentationData.getPresentationAbstractText()))
		{			
			if(getResources().getBoolean(R.bool.islarge) || getResources().getBoolean(R.bool.isxl))
			{
				font_size = 24;
			}	
			
			WebViewHelper.loadHtmlBody(descScroller, presentationData.getPresentationAbstractText(), font_size);
		}
		else
		{			
			descScroller.setVisibility(View.GONE);
		}
		
		((TextView) findViewById(R.id.date)).setText(presentationData.getPresentationDate());
   	    ((TextView) findViewById(R.id.time)).setText(presentationData.getPresentationTimeStart() + " - " + 
   	    		presentationData.getPresentationTimeEnd());
   	    TextView location = ((TextView) findViewById(R.id.location));
   	    // The room is shown only when it is non-null, non-empty and not the literal text "null";
   	    // otherwise the view keeps its layout text.
   	    if(presentationData.getPresentationRoom() != null && !presentationData.getPresentationRoom().equals("null") && !presentationData.getPresentationRoom().equals(""))
   	    {
   	    	location.setText("Room: " + presentationData.getPresentationRoom());	
   	    }		

  		// Audio playback begins as soon as the screen is created.
  		if(presentationData.hasAudio(getAccountDetails()))
  		{
		    audioIntent = new Intent(this, PlayerService.class);
		    audioIntent.putExtra("presentationData", presentationData);
		    startService(audioIntent);
  		}

		// The bit.ly link for sharing is requested only when sharing is on and none is stored yet.
		if (!getConfigInfo().supressSharing() && AppUtils2.isEmptyOrZero(presentationData.getBitly())) {
			onSetupComplete();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// display slideCount
 	    slideCountText = (TextView) findViewById(R.id.slide_count);
 	    
 	    // An empty or zero count shows the configured label instead of "N slides".
 	    if(AppUtils2.isEmptyOrZero(presentationData.getPresentationSlidesCount()))
 	    {
 	    	slideCountText.setText(labels.getField(22));
 	    }
 	    else
 	    {
 	    	slideCountText.setText(presentationData.getPresentationSlidesCount() + " slides");
 	    }

		// The unsynced-notes query runs only when the account prefers manual sync; otherwise the
		// sync button is left untouched.
		if (getAccountDetails().isManualSyncPref()) {
			try {

				Dao syncedDao = dbHelper.getNotesDataDao();

				QueryBuilder unsyncedQB = syncedDao
						.queryBuilder();
				unsyncedQB.where().eq("synced", "0");
				PreparedQuery unsyncedPQ = unsyncedQB
						.prepare();

				unsyncedList = syncedDao.query(unsyncedPQ);

			} catch (SQLException e) {
				e.printStackTrace();
			}

			// The sync button is visible, with its listener, only when at least one note is
			// unsynced.
			if (unsyncedList != null && unsyncedList.size() > 0) {
				syncButton = (TextView) findViewById(R.id.sync_button);
				syncButton.setVisibility(View.VISIBLE);
				syncButton.setOnClickListener(syncClickListener);
			} else {
				syncButton = (TextView) findViewById(R.id.sync_button);
				syncButton.setVisibility(View.GONE);
			}
		}

		Dao pCacheDao = dbHelper.getPresentationDataDao();
		try {
			// A failed refresh is ignored and the in-memory values are used.
			pCacheDao.refresh(presentationData);
		} catch (SQLException e) {

		}

		// Footer icons are rebuilt on each resume, and only when the buttons string is non-empty.
		if(AppUtils2.isNotEmpty(presentationData.getButtons()))
		{
			addFooterIcons();
		}	

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Audio stops only when the activity is finishing, so it keeps playing across
		// backgrounding or rotation.
		if(this.isFinishing()) {
			if(presentationData.hasAudio(getAccountDetails())) {
				stopService(audioIntent);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();		
	}

	private View.OnClickListener syncClickListener = new StartManualSyncListener(this);

	/**
	 * Push the bookmark state of this presentation to the server and save it,
	 * marking it as unsynced if the push failed.
	 */
	void syncBookmark()
	{
		// The push URL carries the account key, event ID, account ID, presentation ID, bookmark
		// flag and the current time in whole seconds (milliseconds divided by 1000).
		if (!RemoteDataLoader.fetchAndCompare(String.format("https://api.planner.example/app/planner/FavPush2013-01.asp?accountKey=%s&eventID=%s&accountID=%s&presentationID=%s&isScheduled=%s&date=%s",
				getAccountDetails().getAccountKey(), getAccountDetails().getAccountEventID(), getAccountDetails().getAccountID(),
				presentationData.getPresentationID(), presentationData.getBookmarked(),
				Long.valueOf(System.currentTimeMillis() / 1000L)), "PLACEHOLDER_KEY")) {
			// On success the synched value is left as it was; the update below runs either way.
			presentationData.setSynched("0");
		}
		try {
			presentationDao.update(presentationData);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	private void loadPresenters()
	{
		try {
			// Returns distinct name, organization and ID for each presenter scheduled on this
			// presentation within the account's client and event, in schedule presenter order.
			GenericRawResults posterResults = dbHelper.getPresenterDataDao().queryRaw(
                            "select distinct PresenterFullName, presenterOrganization, PresenterID from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=?" +
                                    " and scheduleData.SchedulePresenterID = presenterData.PresenterID " +
                                    " and PresenterData.appClientID = ?" + 
                                    " and PresenterData.appEventID = ?" +
                                    " order by ScheduleData.schedulePresenterOrder",
                            String.valueOf(presentationData.getPresentationID()),
                            String.valueOf(getAccountDetails().getAppClientID()),
                            String.valueOf(getAccountDetails().getAppEventID()));

			List<String[]> posterList = posterResults.getResults();
			presenters = "";
			// Each row adds "Name, Org<br/>", or "Name<br/>" when the organization is empty; rows
			// (Ana, Lab) and (Ben, "") give "Ana, Lab<br/>Ben<br/>".
			for (String[] s : posterList)
			{
				if (!s[1].equals("")) {
					presenters = presenters + s[0] + ", " + s[1] + "<br/>";
				}
				else {
					presenters = presenters + s[0] + "<br/>";
				}
			}
			// trim removes only whitespace, so a trailing <br/> stays.
			presenterText.setText(Html.fromHtml(presenters.trim()));
			
			// The record is refreshed before setPresenters so the update writes current database
			// values for every other column.
			Dao scheduleDao = dbHelper.getPresentationDataDao();
			scheduleDao.refresh(presentationData);
			presentationData.setPresenters(presenters.trim());
			scheduleDao.update(presentationData);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}	

	}



	@Override
	public final boolean hasBanner() {
		return false;
	}



	@Override
	public final void onSetupComplete() {
		// Starts TextLoadTask with a tweets URL built from account ID, event ID, client ID and
		// presentation ID, with the remaining three arguments empty.
		TextLoadTask tweetTask = new TextLoadTask(PresentationDisplayActivity.this);
		tweetTask.execute(AppUtils.buildTweetsUrl(getAccountDetails()
				.getAccountID(), getAccountDetails()
				.getAccountEventID(), getAccountDetails()
				.getAccountClientID(), presentationData.getPresentationID(), "", "", ""));		
	}

	@Override
	protected final Handler createHandler() {
		return new BitlyHandler(this);
	}

	@Override
	protected final String getShareUrl() {
		// The stored bit.ly value, which may be empty until it is loaded.
		return presentationData.getBitly();
	}
	
	private void addFooterIcons() {

		LinearLayout llIcons = (LinearLayout) findViewById(R.id.footer_icons);
		// Existing icons are removed first so repeated resumes do not duplicate them.
		llIcons.removeAllViews();
		
		String buttons = presentationData.getButtons();
		// The buttons string is a comma-separated list of button IDs, one icon per entry.
		String[] icons = buttons.split(",");
		
		for(String icon : icons) {
			PresentationData data = presentationData;
			PresentationBookmarkActions bookmarkActions = new PresentationBookmarkActions(this);
			Conference conf = getConference();
			String buttonID = icon;
			// ID "1" becomes "-1" while the presentation is bookmarked, and that ID is used for
			// both the icon and its click listener.
			if("1".equals(icon) && AppUtils2.isOne(data.getBookmarked())) {
				buttonID = "-1";
			}
			
		    llIcons.addView(
		    		MenuItemFactory.createIconButton(
		    				this,
		    				buttonID, 
		    				MenuItemFactory.createClickListener(
		    						this, 
		    						buttonID, 
		    						data, 
		    						null, 
		    						null, 
		    						bookmarkActions,
		    						null,
		    						conf)));
		}		
	}


}
