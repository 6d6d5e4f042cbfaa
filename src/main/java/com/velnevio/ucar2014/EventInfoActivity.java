/*
 * Lists the event's info pages for the loaded client and event, and opens each page according to
 * its type. The inherited search flow calls search to query PageData rows and wrap each one with
 * an icon. showResults then stores that list in items and binds it to the adapter. onListItemClick
 * looks entries up in items by position, so it relies on showResults having run first. The header
 * banner comes from BannerRotator and is made clickable, and the base banner is used instead on a
 * database error.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.banners.BannerRotator;
import com.velnevio.ucar2014.dataset.PageData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EventInfoActivity extends BaseSearchScreen {

	private BaseAdapter adapter = null;
	Dao dao = null;
	ArrayList items = null;
	private BannerRotator bannerHelper = null;
	DisplayImageOptions displayOptions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// bannerHelper is created before super.onCreate so that it already exists if the inherited
		// setup calls applyBannerImage.
		bannerHelper = new BannerRotator();
		super.onCreate(savedInstanceState);

		// dbHelper is inherited and is read only after super.onCreate has returned.
		dao = dbHelper.getPageDataDao();

		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().build();
	}

	@Override
	protected final void applyBannerImage() {
		try {
			// If the banner lookup throws SQLException, no click listener is attached and the base
			// class draws its default banner.
			bannerHelper.showBanner(this, getConference(), "More Info", getResources().getConfiguration().orientation);
			ImageView iv = (ImageView) findViewById(R.id.banner);
			
			iv.setOnClickListener(new EventInfoActionListener(this));
		} catch (SQLException e) {
			super.applyBannerImage();
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The type checks run first, so a page of type 0, 1 or 2 never reaches the label test. A
		// page of any other type does nothing when tapped unless its label is exactly that text.
		if (((EventInfoPageEntry)items.get(position)).page.getType().equals("0")) {
			Intent intent = new Intent(this, AboutEventActivity.class);
			// For type 0, the page's info text goes to AboutEventActivity as HTML.
			intent.putExtra("about_event_html", ((EventInfoPageEntry)items.get(position)).page.getInfo());
			startActivity(intent);
		} else if (((EventInfoPageEntry)items.get(position)).page.getType().equals("2")) {
			// For type 2, the info text is parsed as a URI and the system picks a viewer for it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((EventInfoPageEntry)items.get(position)).page.getInfo())));
		} else if (((EventInfoPageEntry)items.get(position)).page.getType().equals("1")) {
			Intent intent = new Intent(this, BoothSearchActivity.class);
			intent.putExtra("isSponsors", true);
			startActivity(intent);
		} else if (((EventInfoPageEntry)items.get(position)).page.getLabel().equals("Complete AMP Program")) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The copy runs synchronously before the viewer intent is built, so after a successful
			// copy the file is in Downloads when startActivity asks for it.
			downloadAmpPdf();
			intent.setDataAndType (Uri.parse("file://" + new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "amp2012.pdf")), "application/pdf");
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Copies the PDF from the app's assets into the public Downloads folder only when no file of
	 * that name exists; an existing file is reused as is. On IOException the dialog is dismissed if
	 * it was shown, and a toast is displayed.
	 */
	private void downloadAmpPdf() {
		ProgressDialog pd = null;
		try {
			File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File file = new File(root, "amp2012.pdf");
			// An existing file counts as done, so the asset is copied at most once unless the file
			// is removed.
			if (!file.exists()) {
				pd = ProgressDialog.show(EventInfoActivity.this, "", "Loading PDF");
				root.mkdirs();
				InputStream is = getAssets().open("amp2012.pdf");
				FileOutputStream fos = new FileOutputStream(file);
				try {
				byte[] buf = new byte[1024];
				int len1 = 0;
				
				// read returns -1 at end of stream, which ends the loop; each pass moves up to
				// 1024 bytes.
				while ((len1 = is.read(buf)) > 0)
					fos.write(buf,0,len1);
				fos.flush();
				is.close();
				} finally {
					fos.close();
				}
				pd.dismiss();
			}
		} catch (IOException e) {

			if (pd != null) {
				pd.dismiss();
			}
			
			Toast.makeText(this, "There was an issue opening the PDF. Please make sure your SD card is accessible.", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final boolean showsBanner() {
		return true;
	}

	@Override
	public final boolean usesSearchBox() {
		return false;
	}

	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}

	@Override
	public final List search(CharSequence filter) {
		// Build the list of event info pages
		ArrayList res = new ArrayList();

		// Rows are limited to the current account's client ID and event ID, so pages belonging to
		// other events are left out.
		QueryBuilder<PageData, String> qb = dao.queryBuilder();
		try {
			qb.where()
				.eq("appClientID", getAccountDetails().getAppClientID())
				.and()
				.eq("appEventID", getAccountDetails().getAppEventID());
			
			List<PageData> pdList = dao.query(qb.prepare());
			
			for (PageData page : pdList) {
				// Type 0, type 2 and any unknown type share the about icon; type 1 gets the
				// exhibitors icon and type 3 the maps icon.
				int iconRes = 0;
				if ("0".equals(page.getType())) {
					iconRes = R.drawable.gemiconabout;
				} else if ("1".equals(page.getType())) {
					iconRes = R.drawable.gemiconexhibitors;
				} else if ("2".equals(page.getType())) {
					iconRes = R.drawable.gemiconabout;
				} else if ("3".equals(page.getType())) {
					iconRes = R.drawable.gemiconmaps;
				} else {
					iconRes = R.drawable.gemiconabout;
				}
				res.add(new EventInfoPageEntry(this, page, iconRes));
			}
		} catch (SQLException e) {
			
		}
		// A SQLException while building or running the query leaves res empty, so the screen shows
		// an empty list instead of failing.
		return res;
	}
	
	@Override
	public final void showResults(List res) {
		// items must be the same list the adapter shows, because onListItemClick looks entries up
		// by adapter position.
		items = (ArrayList)res;
		adapter = new EventInfoPageAdapter(this, res);
		setListAdapter(adapter);
	}

}
