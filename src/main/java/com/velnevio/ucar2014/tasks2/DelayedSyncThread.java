package com.velnevio.ucar2014.tasks2;

/**
* For when the device is offline, sleep in this thread then retry
*/
final class DelayedSyncThread extends Thread {
	final TaskSyncService service;

	DelayedSyncThread(final TaskSyncService service) {
		super();
		this.service = service;
	}

	@Override
	public final void run() {
		try {
			service.retryDelay *= 2;
			DelayedSyncThread.sleep(service.retryDelay);
			service.syncTask();
		}  
		catch (Exception ex) 
		{
		}  
	}
}
