/*
 * Builds a sectioned list of settings options and acts on taps in that list. onCreate reads
 * settingsOption from the launching Intent and loads the stored settings before the base onCreate
 * runs. The search override fills settingsItems with either the full list (option 0) or a short
 * four-row list, and showResults wraps settingsItems in a SettingsSectionAdapter. onListItemClick
 * picks an action by matching the tapped option's summary against string resources.
 * applyBannerImage reads the banner from the container database only when settingsOption is 1. The
 * container database helper opened in onCreate is closed in onDestroy.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.SettingsSectionAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.container.ContainerInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.DeviceFeatures;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An Activity used to manage the application's settings.
 */
public class SettingsActivity extends BaseSearchScreen {
	/**
	 * The Adapter that holds the list of settings options.
	 */
	private ListAdapter adapter = null;

	/**
	 * The ProgressDialog for this screen.
	 */
	ProgressDialog progressDialog = null;

	/**
	 * The Dao used to save and read account data.
	 */
	Dao userDao = null;

	/**
	 * Holds the list last built by search. showResults reads this field, and onDestroy clears it.
	 */
	ArrayList settingsItems = null;

	/**
	 * A value of 0 gives the full list. Any other value gives the short list, and only 1 changes
	 * the banner source. For example, 2 gives the short list with the base class banner.
	 */
	public int settingsOption = 0;

	/**
	 * Supplies the preselected calendar choice in the calendar dialog and the retina toggle state
	 * in the short list.
	 */
	SettingsInfo storedSettings = null;
	/**
	 * Opened in onCreate and closed in onDestroy. applyBannerImage gets and closes its own
	 * instance.
	 */
	EsContainerDatabase databaseHelper = null;
	Dao settingsDao = null;
	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // settingsOption and storedSettings are set before super.onCreate. That way they already
        // hold their values if the base onCreate calls the overridden search or applyBannerImage,
        // both of which read them. Any value other than 0 selects the short settings list.
        settingsOption = getIntent().getIntExtra("settingsOption", 0); 
        storedSettings = AppUtils2.getSettingsInfo(this);
		// The settings layout is set before the base onCreate runs.
		setContentView(R.layout.settings);
		
		super.onCreate(savedInstanceState);
		
		
		// dbHelper is an inherited field, and this lookup comes after super.onCreate.
		userDao = dbHelper.getAccountDetailsDao();
		
		databaseHelper =  EsContainerDatabase.getInstance(this);
		settingsDao = databaseHelper.getSettingsInfoDao();
		
	}


	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Closes the container helper obtained in onCreate.
		super.onDestroy();
		databaseHelper.close();
		adapter = null;
		settingsItems = null;
	}

	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// The cast requires every adapter item to be a SettingsOption. A summary that matches none
		// of the strings below, as with the toggle rows, does nothing here.
		String summary = ((SettingsOption) adapter.getItem(position)).summary;
		if(summary.equals(getString(R.string.download_all_slides)))
		{
			Navigator.startImageDownload(this);
		}
		else if(summary.equals(getString(R.string.download_all_posters)))
		{
			Navigator.startImageDownloadAll(this);
		}
		else if(summary.equals(getString(R.string.update_data)))
		{
			// Uses the application context rather than this activity. The toast tells the user the
			// update goes on in the background.
			Navigator.startEventInfoService(getApplicationContext(), -1, getConference());
			Toast.makeText(this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
		}
		else if(summary.equals(getString(R.string.rate_app)))
		{
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if(AppUtils.isAmazonDevice()) {
					intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + getPackageName()));
				} else {
					intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				}
				
				startActivity (intent);
			} catch (Exception e) {
				UiCompat.showLoginError(this, "Android Market Error", 
						getResources().getString(R.string.market_error));
			}
		}
		else if(summary.equals(getString(R.string.about_the_app)))
		{
			Navigator.openAboutApp(this);
		}
		else if(summary.equals(getString(R.string.licenses)))
		{
			Intent web = new Intent(this, MenuActivity.class);
			web.putExtra("menuId", 15);
			startActivity(web);
		}
		else if(summary.equals(getString(R.string.save_favs_calendar)))
		{
			CharSequence[] items = new CharSequence[] {getString(R.string.no_save), 
					getString(R.string.save), getString(R.string.save_and_alert)};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.save_favs_calendar));
		
			// The stored calendar option is the checked index: 0 is no_save, 1 is save and 2 is
			// save_and_alert. A stored 2, for example, opens with "save and alert" checked.
			builder.setSingleChoiceItems(items, storedSettings.getCalendarFavsOption(), 
					new SettingsCalendarOptionListener(this));
			builder.show();
		} else if(summary.equals(getString(R.string.edit_my_info))){
			//Go to attendee profile on click
			Intent leadIntent = new Intent(this, AttendeeProfileActivity.class);
			leadIntent.putExtra("justFinish", true);
			startActivity(leadIntent);
		}
	}


	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#showsBanner()
	 */
	@Override
	public final boolean showsBanner()
	{
		return true;
	}

	//Search related methods used to override Base Search Screen

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#usesSearchBox()
	 */
	@Override
	public final boolean usesSearchBox()
	{
		return false;
	}


	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#hasBookmarkButton()
	 */
	@Override
	public final boolean hasBookmarkButton()
	{
		return false;
	}


	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#search(java.lang.CharSequence)
	 */
	@Override
	public final List search(CharSequence query) {
		
		// The options are built first and then added in a fixed order that does not follow their
		// variable numbers. Take a device where calendar sync is not suppressed and telephony is
		// present, with no posters, no audio, no app users and not an Amazon device. Its list is
		// calendar, manual sync, cellular, slides, retina, update data, rate, about, email and
		// account key: 10 rows.
		if(settingsOption == 0)
		{
			SettingsOption settingOption1 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.manual_sync), 
					R.drawable.gemiconmanualsynch, getAccountDetails().isManualSyncPref(), 
					new SettingsToggleListener(this, 1));

			// The cellular toggle shows the inverse of isWifiOnly, so it is on when wifi-only is
			// false.
			SettingsOption settingOption6 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.use_cell_large_files),
					R.drawable.gemicondownload, !getSettingsInfo().isWifiOnly(), 
					new SettingsToggleListener(this, 6));

			
			SettingsOption settingOption4 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.download_all_slides), 
					R.drawable.gemicondownload);

			SettingsOption settingOption2 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.update_data), 
					R.drawable.gemiconupdatedata);

			SettingsOption settingOption3 = new SettingsOption(this,
					"App Properties", getString(R.string.rate_app), 
					R.drawable.gemiconrate);

			SettingsOption settingOption5 = new SettingsOption(this,
					"App Properties", getString(R.string.about_the_app),
					R.drawable.gemiconabout);
			
			SettingsOption settingOption7 = new SettingsOption(this,
					"User Properties", getAccountDetails().getAccountEmail(), 
					R.drawable.gemiconemail);
			
			SettingsOption settingOption8 = new SettingsOption(this,
					"User Properties", getString(R.string.share_my_info),
					R.drawable.gemiconsocial, getAccountDetails().getAccountShareFlag().equals("1"),
					new SettingsToggleListener(this, 2));

			SettingsOption settingOption8_1 = new SettingsOption(this, 
					"User Properties", getString(R.string.edit_my_info),
					R.drawable.gemiconsocial);

			SettingsOption settingOption9 = new SettingsOption(this,
					"User Properties", getAccountDetails().getAccountKey(),
							R.drawable.gemiconpassword);
			
			SettingsOption settingOption10 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.save_audio_files), 
					R.drawable.gemiconstoreddata, getAccountDetails().isSaveAudioFiles(), new SettingsToggleListener(this, 3));

			SettingsOption settingOption11 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.autoplay_premium_content), 
					R.drawable.gemiconmanualsynch, getAccountDetails().isAutoPlayAudio(), new SettingsToggleListener(this, 4));
			
			SettingsOption settingOption12 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.download_retina_slides),
					R.drawable.gemiconretina, getSettingsInfo().isRetinaSlidesWhenAvailable(), 
					new SettingsToggleListener(this, 5));
			
			SettingsOption settingOption13 = new SettingsOption(this, 
					"Download/Upload Properties", getString(R.string.save_favs_calendar),
					R.drawable.gemiconcalendar);

			ArrayList settingOptions = new ArrayList();

			// The same suppressCalSync check also controls the update-data row further down.
			if(!getConfigInfo().suppressCalSync())
			{
				settingOptions.add(settingOption13);
			}

			settingOptions.add(settingOption1);
			
			// The cellular-data option appears only on devices that report telephony.
			if(DeviceFeatures.hasTelephony())
			{
				settingOptions.add(settingOption6);
			}
			
			settingOptions.add(settingOption4);
			settingOptions.add(settingOption12);
			
			// The poster download row needs both poster support and a show-poster-images value
			// that isOne accepts.
			if (EventScribeApplication.getConfigInfo().hasPosters() && AppUtils2.isOne(EventScribeApplication.getConfigInfo().getShowPosterImages()))
			{
				settingOptions.add(new SettingsOption(this, 
						"Download/Upload Properties", getString(R.string.download_all_posters), 
						R.drawable.gemicondownload));
			}

			// Both audio rows appear when either audio or poster audio is enabled.
			if(getConfigInfo().showAudio() || AppUtils2.isOne(getConfigInfo().getPosterAudio()))
			{
				settingOptions.add(settingOption10);
				settingOptions.add(settingOption11);
			}	

			if(!getConfigInfo().suppressCalSync())
			{
				settingOptions.add(settingOption2);
			}


			settingOptions.add(settingOption3);
			settingOptions.add(settingOption5);
			if(getConfigInfo().hasAppUsers()){
				settingOptions.add(settingOption8);
				settingOptions.add(settingOption8_1);
			}
			settingOptions.add(settingOption7);
			// The account key row is left out on Amazon devices.
			if(!AppUtils.isAmazonDevice()) {
				settingOptions.add(settingOption9);
			}
			// Stored so that showResults and onListItemClick work from the same list.
			this.settingsItems = settingOptions;
		}
		else
		{
			// The short list always has four rows: calendar, retina, rate and about. Calendar is
			// added here without the suppressCalSync check, and its section is "User Properties"
			// rather than "Download/Upload Properties".
			SettingsOption settingOption3 = new SettingsOption(this,
					"App Properties", getString(R.string.rate_app), 
					R.drawable.gemiconrate);
	
			SettingsOption settingOption5 = new SettingsOption(this,
					"App Properties", getString(R.string.about_the_app),
					R.drawable.gemiconabout);
			
			// In this branch the retina value comes from storedSettings, not from getSettingsInfo().
			SettingsOption settingOption12 = new SettingsOption(this,
					"Download/Upload Properties", getString(R.string.download_retina_slides),
					R.drawable.gemiconretina, storedSettings.isRetinaSlidesWhenAvailable(), 
					new SettingsToggleListener(this, 5));
			
			SettingsOption settingOption13 = new SettingsOption(this, 
					"User Properties", getString(R.string.save_favs_calendar),
					R.drawable.gemiconcalendar);
			
			ArrayList settingOptions = new ArrayList();

			settingOptions.add(settingOption13);
	
			settingOptions.add(settingOption12);
			
			settingOptions.add(settingOption3);
			settingOptions.add(settingOption5);


			this.settingsItems = settingOptions;
		}
		
		// The query does not affect the result, and usesSearchBox returns false for this screen.
		return this.settingsItems;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#showResults(java.util.List)
	 */
	@Override
	public final void showResults(List results) {
		// Built from settingsItems, not from the results argument.
		adapter = new SettingsSectionAdapter(this, settingsItems);
		setListAdapter(adapter);
	}


	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseSearchScreen#usesDefaultLayout()
	 */
	@Override
	public final boolean usesDefaultLayout()
	{
		return false;
	}
	/**
	 * Overridden to load the banner from the container's database when
	 * settingsOption is 1.
	 */
	@Override
	protected final void applyBannerImage() {
		// Only 1 reads the container database. 0 and every other value fall through to the base
		// banner.
		if (this.settingsOption == 1){
			EsContainerDatabase containerDb = EsContainerDatabase.getInstance(this);
			
			try {
				// Takes the first row of the container table as the source of the banner URLs.
				ContainerInfo container = (ContainerInfo) containerDb.getContainerInfoDao().queryForAll().get(0);
				//Set the background depending on the screen orientation.
				ImageView bannerView = (ImageView) findViewById(R.id.banner);

				// Landscape uses the landscape banner. Every other orientation value uses the
				// portrait banner.
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					imageLoader.displayImage(container.getLandBanner(), bannerView, DisplayOptions.createDefaultOptions());
				}
				else
				{
					imageLoader.displayImage(container.getPortBanner(), bannerView, DisplayOptions.createDefaultOptions());
				}
				
			} catch (SQLException e) {
				// If the query fails, the banner view is hidden instead of showing a default
				// image.
				findViewById(R.id.banner).setVisibility(View.GONE);
			} 
			
			// Runs after both the success path and the SQLException path, closing the instance
			// obtained above.
			containerDb.close();
			
		}else{
			super.applyBannerImage();
		}
	}


	
}
