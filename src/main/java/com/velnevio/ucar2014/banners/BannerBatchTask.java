/*
 * Inserts each banner from the given iterable through the repository's DAO, one create per item;
 * it is passed to that DAO's callBatchTasks and returns null.
 */
package com.velnevio.ucar2014.banners;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class BannerBatchTask implements Callable {
	final BannerRepository repository;
	final Iterable items;

	BannerBatchTask(BannerRepository repository, Iterable items) {
		this.repository = repository;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		for (BannerData item : (Iterable<BannerData>) items) {
			repository.dao.create(item);
		}
		return null;
	}

}
