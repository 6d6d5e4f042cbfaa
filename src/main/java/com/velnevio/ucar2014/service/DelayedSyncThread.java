/*
 * Thread that sleeps for the service's retryDelay, then calls sync with the stored start and end
 * ids; any exception, interruption included, is only printed.
 */
package com.velnevio.ucar2014.service;

final class DelayedSyncThread extends Thread {

	final AutoSyncService service;
	
	final int startId;
	final int endId;
	
	DelayedSyncThread(AutoSyncService autosyncService, int startIdA, int endIdA) {
		service = autosyncService;
		startId = startIdA;
		endId = endIdA;
	}

	@Override
	public final void run() {
		try {
			sleep(service.retryDelay);
			service.sync(startId, endId);
		} catch (Exception e) { 
			e.printStackTrace();
			
		}
	}
}
