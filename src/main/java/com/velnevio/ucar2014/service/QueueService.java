package com.velnevio.ucar2014.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.ucar2014.intent.handler.HandlerFactory;
import com.velnevio.ucar2014.intent.handler.IntentHandler;

public class QueueService extends IntentService {
	
	private IntentHandler queue = null;
	
	/* Constructor, services must pass a name for their worker thread */
	public QueueService() { super("QueueService"); }

	/* We don't need to bind, so always return null */
	@Override public IBinder onBind(Intent arg0) { return null; }

	@Override public void onCreate() {
		super.onCreate();
	}

	public void onDestroy(){
		super.onDestroy();
		if (queue != null) {
			queue.release();
		}
	}
	
	/*
	 * Creates the handler for the requested serviceable and hands it
	 * the intent
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		HandlerFactory factory = new HandlerFactory(this);
		// Without "serviceableExtra" the factory receives 0. The handler is kept in queue so
		// onDestroy can release it; the factory is released after each intent.
		queue = factory.create(intent.getIntExtra("serviceableExtra", 0));
		queue.handle(intent);
		factory.release();
	}
}
