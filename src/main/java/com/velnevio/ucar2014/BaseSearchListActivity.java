/*
 * Abstract base for searchable list screens. Subclasses provide search, showResults and flags that
 * pick the banner, search box and bookmark button, and the base wires these into the lifecycle. On
 * every resume, and whenever the bookmark filter flips, it runs the current query through a fresh
 * ListLoadTask and cancels any earlier task that is still running. It times each visible span from
 * resume to pause and hands the span to TimeSaverTask. It keeps list scroll state under one bundle
 * key, caches app-wide info objects lazily, and on destroy closes the database helper and releases
 * images in the whole view tree.
 */
package com.velnevio.ucar2014;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.tasks.TimeSaverTask;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.ScanResultHandler;
import com.velnevio.ucar2014.util.UiCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public abstract class BaseSearchListActivity
		 extends ListActivity {

	/**
	 * Bundle key under which onSaveInstanceState stores the list view state and onCreate and
	 * onRestoreInstanceState read it back.
	 */
	private static String LIST_STATE_KEY;

	/**
	 * Most fields start null and are filled by lifecycle methods or lazy getters. The watcher is
	 * created once so that onResume can remove and re-add the same instance.
	 */
	public BaseSearchListActivity() {
		this.searchBox = null;
		this.bookmarkFilterOn = false;
		this.dbHelper = null;
		this.imageLoader = ImageLoader.getInstance();
		this.bookmarkFilterButton = null;
		this.currentQuery = null;
		this.searchTask = null;
		this.className = this.getClass().getSimpleName();
		this.listState = null;
		this.appInfo = null;
		this.accountDetails = null;
		this.configInfo = null;
		this.settingsInfo = null;
		this.conference = null;
		this.contentView = null;
		this.searchWatcher = new SearchTextWatcher(this);
	} // end default constructor

	static {
		LIST_STATE_KEY = "savedListState";
	}

	protected EditText searchBox;
	protected boolean bookmarkFilterOn;
	protected EventScribeDatabase dbHelper;
	protected ImageLoader imageLoader;
	protected ImageView bookmarkFilterButton;
	/**
	 * This class only initialises the query to null; onResume and toggleBookmarkFilter pass
	 * whatever it holds to startSearch.
	 */
	protected CharSequence currentQuery;
	/**
	 * Most recent load task; startSearch cancels it before replacing it, so at most one search
	 * from this screen is live.
	 */
	protected ListLoadTask searchTask;
	public final String className;
	protected Parcelable listState;
	/**
	 * Set from elapsedRealtime in onResume; onPause reports the span from here to the pause.
	 */
	protected long startTimeMillis;
	private AppInfo appInfo;
	private AccountDetails accountDetails;
	private ConfigInfo configInfo;
	private SettingsInfo settingsInfo;
	private Conference conference;
	private ViewGroup contentView;
	private TextWatcher searchWatcher;

	public abstract List search(CharSequence charsequence);

	/**
	 * The base reads the three flags. showsBanner decides banner loading on resume and clearing on
	 * destroy. usesSearchBox decides between attaching the watcher and hiding the box.
	 * hasBookmarkButton keeps the filter button visible and picks INVISIBLE rather than GONE for
	 * an unused search box.
	 */
	public abstract boolean showsBanner();

	public abstract boolean usesSearchBox();

	public abstract boolean hasBookmarkButton();

	public abstract void showResults(List list);

	/**
	 * Defaults to true; a subclass returning false skips the timing report in onPause.
	 */
	public boolean isTrackingEnabled() {
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are forwarded. getConference is called first to build and cache
		// the conference field, which the next line reads directly.
		if(resultCode == Activity.RESULT_OK) { // -1
			this.getConference();
			ScanResultHandler.handleActivityResult(this, data, this.dbHelper, requestCode, this.conference);
		}
	} // end onActivityResult()

	/**
	 * When true, onCreate inflates default_search; a subclass returning false supplies its own
	 * content view.
	 */
	public boolean usesDefaultLayout() {
		return true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must exist before the findViewById lookups below, or they find nothing.
		if(this.usesDefaultLayout()) {
			this.setContentView(R.layout.default_search);
		}
		this.dbHelper = EventScribeDatabase.getInstance(this);
		if(this.hasBookmarkButton()) {
			this.bookmarkFilterButton = (ImageView)this.findViewById(R.id.bookmark_filter);
		} else {
			this.bookmarkFilterButton = (ImageView)this.findViewById(R.id.bookmark_filter);
			if(this.bookmarkFilterButton != null) {
				this.bookmarkFilterButton.setVisibility(View.GONE);
			}
		}
		// Both checks are needed: a bundle without the key leaves listState as it was.
		if(savedInstanceState != null && savedInstanceState.getParcelable(BaseSearchListActivity.LIST_STATE_KEY) != null) {
			this.listState = savedInstanceState.getParcelable(BaseSearchListActivity.LIST_STATE_KEY);
		}
	} // end onCreate()

	protected void onDestroy() {
		super.onDestroy();
		// Cleanup order: clear the banner image, close the database helper, then walk and release
		// the whole content tree. The field is nulled afterwards so it holds no view reference.
		if(this.showsBanner()) {
			AppUtils.clearImage((ImageView)this.findViewById(R.id.banner));
		}
		this.dbHelper.close();
		this.contentView = (ViewGroup) this.findViewById(android.R.id.content);
		this.recycleViewTree(this.contentView);
		this.contentView = null;
	} // end onDestroy()

	protected void onPause() {
		super.onPause();
		// The report needs the event and client ids from app info, so when the application has
		// none no thread is started.
		if(this.isTrackingEnabled() && this.getAppInfo() != null) {
			new Thread(new TimeSaverTask(this.getClass().getSimpleName(), this.startTimeMillis, SystemClock.elapsedRealtime(), this, this.getAppInfo().getEventID(), this.getAppInfo().getClientID())).start();
		}
		// The scroll position is captured on every pause, not only when the state is saved.
		this.listState = this.getListView().onSaveInstanceState();
	} // end onPause()

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null && savedInstanceState.getParcelable(BaseSearchListActivity.LIST_STATE_KEY) != null) {
			this.listState = savedInstanceState.getParcelable(BaseSearchListActivity.LIST_STATE_KEY);
		}
	} // end onRestoreInstanceState()

	protected void onResume() {
		super.onResume();
		// The banner and timing restart on each resume, and the search reruns so the results are
		// fresh after returning to the screen.
		if(this.showsBanner()) {
			this.applyBannerImage();
		}
		this.startTimeMillis = SystemClock.elapsedRealtime();
		this.startSearch(this.currentQuery);
		if(this.usesSearchBox()) {
			this.searchBox = (EditText) this.findViewById(R.id.search_box);
			// The watcher is removed before being added, because resumes repeat and a second add
			// would register it twice, making every keystroke fire twice.
			this.searchBox.removeTextChangedListener(this.searchWatcher);
			this.searchBox.addTextChangedListener(this.searchWatcher);
		}
		else {
			this.searchBox = (EditText) this.findViewById(R.id.search_box);
			if(this.searchBox != null && this.hasBookmarkButton()) {
				// With a bookmark button shown, INVISIBLE keeps the box's space in the layout;
				// otherwise GONE gives the space up.
				this.searchBox.setVisibility(View.INVISIBLE);
			} // end if
			else if(this.searchBox != null) {
				this.searchBox.setVisibility(View.GONE);
			} // end else if
		} // end else
	} // end onResume()


	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ListView list = this.getListView();
		outState.putParcelable(BaseSearchListActivity.LIST_STATE_KEY, list.onSaveInstanceState());
	} // end onSaveInstanceState()

	/**
	 * Each getter fetches from EventScribeApplication on first use and then returns the cached
	 * object; a null from the application is retried on the next call.
	 */
	protected final AppInfo getAppInfo() {
		if(this.appInfo == null) {
			this.appInfo = EventScribeApplication.getAppInfo();
		}
		return this.appInfo;
	} // end getAppInfo()

	protected final ConfigInfo getConfigInfo() {
		if(this.configInfo == null) {
			this.configInfo = EventScribeApplication.getConfigInfo();
		}
		return this.configInfo;
	} // end getConfigInfo()

	protected final SettingsInfo getSettingsInfo() {
		if(this.settingsInfo == null) {
			this.settingsInfo = EventScribeApplication.getSettingsInfo();
		}
		return this.settingsInfo;
	} // end getSettingsInfo()

	protected final AccountDetails getAccountDetails() {
		if(this.accountDetails == null) {
			this.accountDetails = EventScribeApplication.getAccountDetails();
		}
		return this.accountDetails;
	} // end getAccountDetails()

	/**
	 * The conference is built once from the four cached parts and is not rebuilt if those parts
	 * change later.
	 */
	protected final Conference getConference() {
		if (this.conference == null) {
			this.conference = new Conference(this.getAccountDetails(), this.getConfigInfo(), this.getAppInfo(), this.getSettingsInfo());
		}
		return this.conference;
	} // end getConference()

	/**
	 * Flips the filter flag, swaps the button image through the image loader, then reruns the
	 * search with the current query so the list reflects the new flag.
	 */
	public void toggleBookmarkFilter(View v) {
		if (!this.bookmarkFilterOn) {
			this.imageLoader.displayImage("drawable://2130837657", this.bookmarkFilterButton);
			this.bookmarkFilterOn = true;
		} // end if
		else {
			this.imageLoader.displayImage("drawable://2130837655", this.bookmarkFilterButton);
			this.bookmarkFilterOn = false;
		} // end else
		this.startSearch(this.currentQuery);
	} // end toggleBookmarkFilter()

	protected void applyBannerImage() {
		ImageView banner = (ImageView) this.findViewById(R.id.banner);
		int orientation = this.getResources().getConfiguration().orientation;
		AppUtils.loadBanner(banner, orientation, this.imageLoader);
		// A new click listener is set on each call, replacing the one from an earlier resume.
		this.findViewById(R.id.banner).setOnClickListener(new ShareClickListener2(this));
	} // end applyBannerImage()

	public final void startSearch(CharSequence query) {
		// A running task is cancelled with interruption allowed; a task already cancelled is left
		// alone.
		if (this.searchTask != null && !this.searchTask.isCancelled()) {
			this.searchTask.cancel(true);
		}
			// A new task is always created because an AsyncTask instance can execute only once.
			// The query is wrapped as the single element of the varargs array.
			this.searchTask = new ListLoadTask(this);
			CharSequence[] arrays = new CharSequence[1];
			arrays[0] = query;
		this.searchTask.execute(arrays);
	} // end startSearch()

	public final void refreshResults() {
		// Posts a DatabaseErrorToast to the UI thread, so this may be called from a background
		// thread.
		this.runOnUiThread(new DatabaseErrorToast(this));
	} // end refreshResults()

	// Releases backgrounds and images of the view and all its children, ignoring views that fail.
	private void recycleViewTree(View view) {
		if (view != null) {
			
			try {
				// The cast throws for views that are not groups; the catch then skips child
				// recursion, so only groups are descended into, children before the view itself.
				ViewGroup group = (ViewGroup) view;
				int childCount = group.getChildCount();
		        for(int n = 0; n < childCount; ++n) {
		        	recycleViewTree(group.getChildAt(n));
		        } // end for
			}
			catch (Exception eGroup) {
				
			} // end try/catch
			
			try {
				// On Jelly Bean or later, setBackground(null) runs as well;
				// setBackgroundDrawable(null) runs on every version.
				if (UiCompat.isJellyBeanOrLater()) {
					view.setBackground(null);
				} // end if
				view.setBackgroundDrawable(null);
			}
			catch (Exception eDrawable) {
				
			} // end try/catch
			
			try {
				// Only ImageViews pass this cast, so clearImage is called only for them and the
				// catch skips other views.
				ImageView image = (ImageView)view;
				AppUtils.clearImage(image);
			}
			catch (Exception eImage) {
				
			} // end try/catch
		} // end if
	} // end recycleViewTree()

} // end class BaseSearchListActivity
