/*
 * Searches attendee records with ORMLite and lists them. Each search keeps only users with
 * non-empty account ID and last name that belong to the current client and event, and it can also
 * filter by a name substring and by bookmark. Results are sorted by last name, ignoring case.
 * showResults puts them in a section adapter, and tapping a row opens AppUserView for that user.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.AppUserSectionAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AppUserSearchActivity extends BaseSearchScreen {
	/**
	 * Set by showResults and read by onListItemClick, so a click maps its position onto the most
	 * recently shown results.
	 */
	ListAdapter adapter = null;
	ArrayList userList = null;
	Dao<AppUser, String> dao = null;
	ConfigInfo config = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored in config, which nothing else in this class reads.
		config = EventScribeApplication.getConfigInfo();

		dao = dbHelper.getAppUserDao();

		// This only warns that data is still downloading; the screen stays open and searches
		// whatever rows are already stored.
		if (!getAccountDetails().isAppUserDownloaded()) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}
	}

	/** Called when the activity is resumed. */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The position indexes the current adapter, so the same rows must be showing as the list.
		AppUser au = (AppUser) adapter.getItem(position);
		Intent i = new Intent(AppUserSearchActivity.this,
				AppUserView.class);
		// The user travels as a Serializable extra, and AppUserView reads it back with
		// getSerializableExtra under the key appUser.
		i.putExtra("appUser", au);
		startActivity(i);
	}

	@Override
	public final boolean usesSearchBox() {
		return true;
	}

	@Override
	public final boolean hasBookmarkButton() {
		return true;
	}
	
	@Override
	public final boolean showsBanner() {
		return true;
	}

	@Override
	public final List search(CharSequence query) {

		List<AppUser> appUserList = null;
		try {
			QueryBuilder<AppUser, String> qb = dao.queryBuilder();
			Where wh = qb.where();

			// ne with an empty string leaves out rows whose value is the empty string.
			wh.ne("accountID", "");
			wh.and().ne("lastName", "");
			wh.and().eq("appClientID", getAccountDetails().getAppClientID());
			wh.and().eq("appEventID", getAccountDetails().getAppEventID());

			if (query != null) {
				// ANDs the existing where clause with (firstName LIKE %q% OR lastName LIKE %q%).
				// For example, the query "ann" matches Hannah or Annex; SQLite LIKE ignores ASCII
				// case, and % or _ typed in the query act as wildcards.
				wh.and(wh, wh.or(wh.like("firstName", "%" + query + "%"),
						wh.like("lastName", "%" + query + "%")));
			}

			// bookmarkFilterOn comes from the base class and matches the string "1" that
			// AppUserView.toggleBookmark writes.
			if (bookmarkFilterOn) {
				wh.and().eq("bookmarked", "1");
			}

			// Raw ordering with COLLATE NOCASE, so "adams" sorts before "Baker".
			qb.orderByRaw("lastName COLLATE NOCASE");
			PreparedQuery<AppUser> pq = qb.prepare();
			appUserList = dao.query(pq);

		} catch (SQLException e) {
			// On failure the trace is printed and null is returned, because appUserList keeps its
			// initial value.
			e.printStackTrace();
		}
		return appUserList;
	}

	@Override
	public final void showResults(List results) {
		// Passes dao and imageLoader to the adapter and replaces any earlier adapter, which
		// onListItemClick then reads.
		adapter = new AppUserSectionAdapter(this, results, dao, imageLoader);
		setListAdapter(adapter);
	}
}
