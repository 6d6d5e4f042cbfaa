/*
 * Replaces the stored container info with the single parsed record: it deletes all rows, then
 * inserts the parser's containerInfo.
 */
package com.velnevio.ucar2014.container;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class ContainerSaveTask implements Callable {
	final ContainerParser parser;

	ContainerSaveTask(ContainerParser parser) {
		this.parser = parser;
	}

	@Override
	public final Object call() throws SQLException {
		parser.containerDao.deleteBuilder().delete();
		parser.containerDao.create(parser.containerInfo);
		return null;
	}

}
