/*
 * Replaces every stored app info row with the parser's list while keeping logged-in flags. Rows
 * marked loggedIn are read first, the table is cleared, then each parsed app is marked logged in
 * if any earlier row has the same event and client IDs, and is inserted.
 */
package com.velnevio.ucar2014.container;

import com.velnevio.ucar2014.dataset.AppInfo;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class AppInfoSaveTask implements Callable {
	final ContainerParser parser;

	AppInfoSaveTask(ContainerParser parser) {
		this.parser = parser;
	}
	@Override
	public final Object call() throws SQLException {
		QueryBuilder builder = parser.appInfoDao.queryBuilder();
		builder.where().eq("loggedIn", true);
		// Must run before the delete below, or the login state would be lost.
		List loginApps = parser.appInfoDao.query(builder.prepare());

		parser.appInfoDao.deleteBuilder().delete();
		for (AppInfo app : (ArrayList<AppInfo>) parser.appInfos) {
			for (AppInfo lapp : (List<AppInfo>) loginApps) {
				if (lapp.getEventID().equals(app.getEventID())
						&& lapp.getClientID().equals(app.getClientID())) {
					app.setLoggedIn(true);
				}
			}
			parser.appInfoDao.create(app);
		}
		return null;
	}
}
