package com.velnevio.ucar2014;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.PosterData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that displays thumbnails of presentation slides or posters in a grid view.
 */
public class ThumbnailSearchActivity extends BaseFlaggedScreen {
	
	/**
	 * Image loader options.
	 */
	DisplayImageOptions displayOptions;
	
	/**
	 * Flags whether we are currently displaying posters or not.
	 */
	boolean showPosters = false;
	
	/**
	 * Query results shown in the grid.
	 */
	List results = null;

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.thumbnail_search);
		
		//Set the image loader parameters
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc().build();

		//set the type of thumbs to show
		showPosters = getIntent().getBooleanExtra("posters",  false);

		//get the thumbnails from local db and display them
		if (showPosters) {
			//get the data from the local db
			try {
				Dao posterDao = dbHelper.getPosterDataDao();			
				QueryBuilder<PosterData, String> posterQb = posterDao.queryBuilder();
				// Posters are kept unless PosterExists is "0"; there is no client or event filter
				// here.
				posterQb.where().ne("PosterExists", "0");
				posterQb.orderBy("posterTitleSorting", true);
				// On SQLException, results stays null and is replaced by an empty list below.
				results = posterDao.query(posterQb.prepare());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			// Only a warning; the query still runs, so the grid may come up empty.
			if (!getAccountDetails().isEventInfoDownloaded()) {
				Toast.makeText(ThumbnailSearchActivity.this, "Event Information is still being downloaded.  Please be patient.",Toast.LENGTH_LONG).show();
			}

			//get the data from the local db
			try {
				Dao presentationDao = dbHelper.getPresentationDataDao();
				QueryBuilder presentationQb = presentationDao.queryBuilder();
				// A presentation shows only if its slide count is not "0", not empty and not null,
				// and it belongs to the current client and event. The ne checks compare against
				// strings.
				presentationQb.where().ne("presentationSlidesCount", "0").and().ne("presentationSlidesCount", "").and().isNotNull("presentationSlidesCount").and().eq("appClientID", getAccountDetails().getAppClientID()).and().eq("appEventID", getAccountDetails().getAppEventID());
				presentationQb.orderBy("presentationTitle", true);
				// On SQLException, results stays null, as in the poster branch.
				results = presentationDao.query(presentationQb.prepare());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (results == null) results = new ArrayList();
		GridView grid = (GridView) findViewById(R.id.thumbnail_grid);
		ThumbnailSearchAdapter thumbAdapter = new ThumbnailSearchAdapter(this, results);
		grid.setAdapter(thumbAdapter);
		grid.setOnItemClickListener(new ThumbnailItemClickListener(this));

	}


	@Override
	public final boolean hasBanner() {
		return false;
	}

}
