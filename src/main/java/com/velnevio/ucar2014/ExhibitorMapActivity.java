/*
 * Shows exhibitor booths both as a list and as markers on a floor map, drawn by a WebView page
 * from the app's assets. onCreate wires up a JavaScript bridge. It then either loads the map page
 * at once from a disk-cached image, or fetches the image first through ExhibitorMapImageListener.
 * The first result set from the inherited search is kept in boothList; when pendingBoothUpdate is
 * set, it is turned into JSON markers and sent to the page in batches on the UI thread. Tapping a
 * row either filters by category or selects a booth, which is highlighted through JavaScript while
 * ExhibitorDetailsUpdater fills in its details.
 */
package com.velnevio.ucar2014;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.adapters.WebBoothAdapter;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.menu.MenuItemFactory;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorMapActivity extends BoothSearchActivity {

	WebView mapView = null;

	/**
	 * Holds the first search result set, used to build map markers; later searches never replace
	 * it.
	 */
	List boothList = null;

	int pageIndex = 0;
	int pageSize = 0;
	/**
	 * When true, search pushes markers for boothList to the map once the results are in.
	 */
	boolean pendingBoothUpdate = false;
	boolean searchStarted = false;
	/**
	 * Holds the booth whose logo, bookmark and footer icons are shown. It is set by
	 * onListItemClick and must be non-null before those helpers run.
	 */
	BoothData selectedBooth = null;
	ImageView companyLogo = null;
	ImageView bookmarkIcon = null;
	ImageView exhibitorLogo1 = null;
	ImageView exhibitorLogo2 = null;
	ImageView facebookLink = null;
	ImageView linkedInLink = null;
	ImageView twitterLink = null;
	TextView companyNameView = null;
	TextView boothNumberView = null;
	TextView companyAddress1View = null;
	TextView companyAddress2View = null;
	TextView companyAddress3View = null;
	TextView companyCityStateView = null;
	TextView companyPhoneView = null;
	TextView companyEmailView = null;
	TextView companyScrollableView = null;
	RelativeLayout exhibitorDataHolder = null;
	RelativeLayout listHolder = null;
	
	Handler handler = new ExhibitorMapHandler(this);

	void setInitialMapParameters() {
		// The dimension string may use semicolons or commas: "1200;800" becomes
		// setInitialDimensions(1200,800), and anything after the second value is ignored.
		String[] dimensions = EventScribeApplication.getConfigInfo().getExMapDim().replace(';', ',').split(",");
		mapView.loadUrl("javascript:setInitialDimensions(" + dimensions[0] + "," + dimensions[1] + ")");
		String exhibitorColors = EventScribeApplication.getConfigInfo().getExhibitorColors();
		if (AppUtils2.isNotEmpty(exhibitorColors)) {
			String[] colors = exhibitorColors.split(",");
			// Colors are sent only when there are exactly four comma-separated values, each passed
			// into the script as a quoted string.
			if (colors.length == 4) {
				mapView.loadUrl("javascript:setInitialColors('" + colors[0] + "','" + colors[1] + "','" + colors[2] + "','"
						+ colors[3] + "')");
			}
		}
	}

	void setMapImage(File f) {
		// The absolute path is wrapped in a file URL inside a double-quoted JavaScript string.
		mapView.loadUrl("javascript:setMap(\"file://" + f.getAbsolutePath() + "\")");
	}

	void loadCompanyLogo() {
		if (AppUtils2.isNotEmpty(selectedBooth.getCompanyLogoRastor())) {
			// The logo is cached on disk and faded in when shown.
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc().build();
			imageLoader.displayImage(selectedBooth.getBitmapURL(), companyLogo, options, new FadeInImageListener());
		}
	}

	void updateBookmarkIcon() {
		// One of two drawable URIs is chosen, depending on whether the bookmark flag is one.
		if (AppUtils2.isOne(selectedBooth.getBookmarked())) {
			imageLoader.displayImage("drawable://2130837657", bookmarkIcon);
		} else {
			imageLoader.displayImage("drawable://2130837655", bookmarkIcon);
		}
	}

	void setBookmarkClickListener() {
		// The listener is bound to the current selectedBooth, so this must be called again
		// whenever the selection changes.
		bookmarkIcon.setOnClickListener(new BookmarkClickListener2(this, selectedBooth));
	}

	void buildFooterIcons() {
		LinearLayout footer = (LinearLayout) findViewById(R.id.footer_icons);
		// Clearing the row first lets it be rebuilt for each selected booth without icons piling
		// up.
		footer.removeAllViews();
		ExhibitorMapShowMapCallback callback = new ExhibitorMapShowMapCallback(this);
		ExhibitorMapVisitBookmarkListener clickListener = new ExhibitorMapVisitBookmarkListener(this);
		// The first icon only keeps the spacing of the footer row
		ImageView spacerIcon = MenuItemFactory.createStatusIcon(this, "8", selectedBooth, clickListener, callback);
		spacerIcon.setVisibility(View.INVISIBLE);
		// Every icon shares one click listener and one callback, and each is built for the current
		// selectedBooth.
		ImageView visitIcon = MenuItemFactory.createStatusIcon(this, "10", selectedBooth, clickListener, callback);
		ImageView noteIcon = MenuItemFactory.createStatusIcon(this, "1", selectedBooth, clickListener, callback);
		ImageView eQuestionIcon = MenuItemFactory.createStatusIcon(this, "43", selectedBooth, clickListener, callback);
		ImageView shareIcon = MenuItemFactory.createStatusIcon(this, "44", selectedBooth, clickListener, callback);
		footer.addView(spacerIcon);
		footer.addView(visitIcon);
		footer.addView(noteIcon);
		footer.addView(eQuestionIcon);
		footer.addView(shareIcon);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		// The layout is set before super.onCreate, so any view lookups made during the inherited
		// setup find this activity's views.
		setContentView(R.layout.exhibitor_map);
		super.onCreate(savedInstanceState);
		
		visitedFilterIcon = (ImageView)findViewById(R.id.visited_filter);
		
		mapView = (WebView) findViewById(R.id.map);
		mapView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach the bridge under the name ExhibitorMapFunction.
		mapView.addJavascriptInterface(new ExhibitorJsBridge(this, this), "ExhibitorMapFunction");
		// File access lets the page load the cached map image through a file URL.
		mapView.getSettings().setAllowFileAccess(true);
		mapView.getSettings().setBuiltInZoomControls(true);
		mapView.getSettings().setSupportZoom(true);
		mapView.getSettings().setUseWideViewPort(true);
		mapView.getSettings().setLoadWithOverviewMode(true);
		mapView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mapView.clearCache(true);
		// An initial scale of 1 percent, together with wide viewport and overview mode, opens the
		// page zoomed out.
		mapView.setInitialScale(1);
		mapView.setBackgroundColor(Color.TRANSPARENT);
		
		if(UiCompat.isHoneycombOrLater()) {
			// From Honeycomb on, the WebView is drawn in a software layer.
			mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		File f = getMapImageFile();
		// A null file means the map image is not in the disk cache yet. It is then downloaded
		// unscaled and cached on disk, and ExhibitorMapImageListener receives the result.
		if (f == null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.NONE).cacheOnDisc().build();
			imageLoader.loadImage(EventScribeApplication.getConfigInfo().getExMapImage(), options, new ExhibitorMapImageListener(this));
		} else {
			loadMapHtml(f);
		}

		companyLogo = (ImageView) findViewById(R.id.logo);
		
		bookmarkIcon = (ImageView) findViewById(R.id.booth_bookmark);

		exhibitorLogo1 = (ImageView) findViewById(R.id.exLogo1);
		
		exhibitorLogo2 = (ImageView) findViewById(R.id.exLogo2);

		facebookLink = (ImageView) findViewById(R.id.facebook_link);

		linkedInLink = (ImageView) findViewById(R.id.linked_in_link);

		twitterLink = (ImageView) findViewById(R.id.twitter_link);

		companyNameView = (TextView) findViewById(R.id.company_name);

		boothNumberView = (TextView) findViewById(R.id.booth_number);

		companyAddress1View = (TextView) findViewById(R.id.company_address1);

		companyAddress2View = (TextView) findViewById(R.id.company_address2);

		companyAddress3View = (TextView) findViewById(R.id.company_address3);

		companyCityStateView = (TextView) findViewById(R.id.company_city_state);

		companyPhoneView = (TextView) findViewById(R.id.company_phone);

		companyEmailView = (TextView) findViewById(R.id.company_email);

		companyScrollableView = (TextView) findViewById(R.id.company_scrollable_data);
		
		exhibitorDataHolder = (RelativeLayout) findViewById(R.id.exhibitor_data_holder);
		
		listHolder = (RelativeLayout) findViewById(R.id.list_holder);

	}

	protected final void setListPadding() {
		ListView list = (ListView) findViewById(android.R.id.list);
		// Only the bottom padding changes, to 60 pixels; the other three sides are kept.
		list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), 60);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// If this is the categories page load the exhibitors for the category
		if (ordering == 3) {
			categoryFilter = (String) adapter.getItem(position);
			this.setExhibitorNamesOrd(null);
		} else {
			selectedBooth = (BoothData) adapter.getItem(position);
			
			// The map highlights the booth through JavaScript before the detail panel is updated
			// on the UI thread.
			mapView.loadUrl("javascript:boothSelected(" + selectedBooth.getBoothID() + ");");
			selectBoothOnMap();
		}
	}

	final File getMapImageFile() {
		com.nostra13.universalimageloader.cache.disc.DiscCacheAware cacheDir = imageLoader.getDiscCache();
		// Looks up the configured map image URL in the image loader's disk cache, giving null when
		// it has not been cached.
		File f = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(EventScribeApplication.getConfigInfo().getExMapImage(), cacheDir);
		return f;
	}

	void loadMapHtml(File f) {
		String html = "<html><head></head><body><img id=\"map\" src=\"file://" + f.getAbsolutePath() + "\" ></body></html>";
		mapView.clearCache(true);
		// The asset page starts loading, and ExhibitorMapPageClient receives the image file along
		// with the page's events.
		mapView.loadUrl("file:///android_asset/exhibitor_map.html");
		mapView.setWebViewClient(new ExhibitorMapPageClient(this, f));
	}
	
	@Override
	public final List search(CharSequence filter) {
		searchStarted = true;
		results = super.search(filter);

		if (boothList == null) {
			boothList = new ArrayList(results);
		}

		if (pendingBoothUpdate) {
			// Markers are always built from the first result set, not from the results of the
			// current search.
			buildMarkersJson(boothList);
		}

		return results;
	}

	void buildMarkersJson(List boothList) {
		String toSend;
		// Add the coordinates to the js array for the exhibitors with mapcoords entries
		JSONArray jArray = new JSONArray();
		int run = 0;
		for (Iterator<BoothData> iter = boothList.iterator(); iter.hasNext();) {
			BoothData b = iter.next();
			if (b.getMapCoords() != null) {
				// Coords are in format topLeftX;topLeftY;bottomRightX;bottomRightY
				String[] coords = b.getMapCoords().replace(';', ',').split(",");
				// Booths with fewer than four values get no marker, yet they still count toward
				// the batch size below.
				if (coords.length >= 4) {
					JSONObject jo = new JSONObject();
					try {
						jo.put("topLeftX", coords[0]);
						jo.put("topLeftY", coords[1]);
						jo.put("bottomRightX", coords[2]);
						jo.put("bottomRightY", coords[3]);
						jo.put("boothId", b.getBoothID());
						jo.put("boothNum", b.getCompanyBoothNumber());
						jo.put("isFav", b.getBookmarked());
						jo.put("visited", b.getVisited());
						
						// Worked example: "Food & Drink|Tech" becomes "Food & DrinkaaabbbaaaTech",
						// then "FoodDrinkaaabbbaaaTech" once non-alphanumerics are stripped, then
						// "booths FoodDrink Tech". Each pipe-separated keyword thus ends up as one
						// space-separated token after the fixed word "booths".
						String cats = b.getCompanyKeywords() != null ? b.getCompanyKeywords() : "";
						cats = cats.replace("|","aaabbbaaa");
						cats = cats.replaceAll("[^A-Za-z0-9]", "");
						cats = "booths " + cats.replace(' ', '\0');
						cats = cats.replace("aaabbbaaa"," ");
						
						jo.put("catName", cats);
						
						// If a put throws JSONException, that booth's marker is dropped without
						// notice.
						jArray.put(jo);
					} catch (JSONException e) {
					}
				}
				run++;
			}
			
			// Markers are sent to the map in batches of 40
			if(run >= 40) {
				toSend = jArray.toString();
				sendMarkers(toSend, false);
				jArray = new JSONArray();
				run = 0;
			}
		}
		toSend = jArray.toString();
		// The last batch is always sent, possibly as an empty array; this is the only call that
		// passes finished as true.
		sendMarkers(toSend, true);
	}
	
	private void sendMarkers(String markers, boolean finished) {
		// Posting to the UI thread means the WebView is touched there, whichever thread built the
		// batch.
		runOnUiThread(new ExhibitorMapCoordsRunnable(this, markers, finished));
	}

	@Override
	public final boolean showsBanner() {
		return false;
	}

	final void selectBoothOnMap() {
		// runOnUiThread runs the updater at once when already on the UI thread, and otherwise
		// queues it.
		runOnUiThread(new ExhibitorDetailsUpdater(this));
	}

	public void viewWebsite(View v) {
		// Nothing happens when the booth has no website. The View parameter fits a click handler
		// named in a layout.
		if (AppUtils2.isNotEmpty(selectedBooth.getCompanyWebsite())) {
			Navigator.gotoWebsite(getApplicationContext(), Uri.parse(selectedBooth.getCompanyWebsite()));
		}
	}
	
	@Override
	public final void showResults(List res) {
			if (categoryFilter != null) {
				// The category name is stripped to alphanumerics like the catName tokens and
				// prefixed with a dot. It is then cleared, so it is applied only once.
				mapView.loadUrl("javascript:categorySelected('." + categoryFilter.replaceAll("[^A-Za-z0-9]", "") + "');");
				categoryFilter = null;
			}
	
			if (ordering == 3) {
				// The category page shows plain strings. Other orderings use WebBoothAdapter over
				// the results field set by search, not res.
				adapter = new ArrayAdapter(this, R.layout.menu_list_row, R.id.list_content, res);
			} else {
				adapter = new WebBoothAdapter(this, results, boothDao, ordering, imageLoader, EventScribeApplication.getConfigInfo().showExBooths(), mapView);
			}	
			setListAdapter(adapter);
	}
	
	@Override
	public final boolean usesDefaultLayout() {
		return false;
	}

	@Override
	protected final ViewGroup getDefaultSearchLayout() {
		// This and getHolderLayout both return list_holder, so the search list lives inside the
		// map screen's holder.
		return (ViewGroup) findViewById(R.id.list_holder);
	}

	@Override
	protected final RelativeLayout getHolderLayout() {
		return (RelativeLayout) findViewById(R.id.list_holder);
	}	
}
