/*
 * Shows the about screen, with click handlers that open the project website and start a feedback
 * email to the support address from the string resources. The banner override departs from the
 * base class only while no app info exists. In that case it reads the first ContainerInfo row and
 * shows its landscape or portrait banner to match the current orientation, and it hides the banner
 * if the query throws.
 */
package com.velnevio.ucar2014;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.container.ContainerInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.ShareHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class AboutAppActivity extends BaseFlaggedScreen {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setupBanner runs, because setupBanner looks up R.id.banner
		// in it.
		setContentView(R.layout.about_app);
	}

	/**
	 * Takes a View so it matches the click-handler signature. The View is not used.
	 */
	public void gotoWebsite(View v) {
		Uri uri = Uri.parse("http://www.conference-app.example");
		Navigator.gotoWebsite(getApplicationContext(), uri);
	}

	/**
	 * Passes a fixed subject, a null body and one recipient read from a string resource.
	 */
	public void emailUs(View v) {
		ShareHelper.shareText(this, "ConfApp feedback for Android device",
				null,
				new String[] { getString(R.string.to_support_email) });
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}

	@Override
	protected final void setupBanner() {
		ImageView bannerImg = (ImageView) findViewById(R.id.banner);
		// If the App Info doesn't exist yet use the primary container info.
		if (this.getAppInfo() == null) {
			ContainerInfo container = null;
			Dao<ContainerInfo, String> containerInfoDao = EsContainerDatabase.
					getInstance(this).getContainerInfoDao();
			try {
				QueryBuilder<ContainerInfo, String> queryBuilder = containerInfoDao.queryBuilder();
				// The builder has no where clause, so the prepared query matches every row.
				PreparedQuery<ContainerInfo> preparedQuery = queryBuilder.prepare();
				// queryForFirst returns only the first matching row, in the order the database
				// returns them.
				container = containerInfoDao.queryForFirst(preparedQuery);
				
				// Picks the banner for the current orientation; any orientation other than
				// landscape uses the portrait banner.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					imageLoader.displayImage(container.getLandBanner(), bannerImg, DisplayOptions.createDefaultOptions());
				} else {
					imageLoader.displayImage(container.getPortBanner(), bannerImg, DisplayOptions.createDefaultOptions());
				}
			} catch (SQLException e) {
				// A failed query hides the banner view instead of leaving it empty.
				bannerImg.setVisibility(View.GONE);
			}
		} else {
			// Once app info exists, the base class builds the banner.
			super.setupBanner();
		}
	}
}
