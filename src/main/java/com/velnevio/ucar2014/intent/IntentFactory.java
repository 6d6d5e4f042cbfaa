/*
 * Builds the Intents that start the queue service, the delegated login-flow screens and the banner
 * screen. Each one targets a fixed class and carries only the extras set here, under fixed string
 * keys. The queue intent's keys match the ones TimeSaveHandler reads, and its serviceableExtra
 * value 3 is the id HandlerFactory.create maps to TimeSaveHandler.
 */
package com.velnevio.ucar2014.intent;

import android.content.Context;
import android.content.Intent;

import com.velnevio.ucar2014.BannerActivity;
import com.velnevio.ucar2014.activities.DelegatedActivity;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.service.QueueService;

public final class IntentFactory {
		
	/**
	 * Created eagerly when the class loads, so getInstance normally returns this object without
	 * building a new one.
	 */
	private static IntentFactory instance = new IntentFactory();

	private IntentFactory() { }
	
	/**
	 * The factory methods are static, so callers can use them without this instance.
	 */
	public static IntentFactory getInstance() {
		if (instance == null) {
			instance = new IntentFactory();
		}
		return instance;
	}
	/**
	 * The conference travels as a serializable extra under conferenceExtra, and the elapsed time
	 * is stored as a long under the key elapseTime.
	 */
	public static Intent createQueueIntent(Context context, Conference e, String name, long elapsedTime) {
		Intent intent = new Intent(context, QueueService.class);
		intent.putExtra("activityName", name);
		intent.putExtra("elapseTime", elapsedTime);
		// Selects the handler type: HandlerFactory.create(3) returns a TimeSaveHandler.
		intent.putExtra("serviceableExtra", 3);
		intent.putExtra("conferenceExtra", e);
		return intent;
	}
	/**
	 * Each delegated intent sets activityDelegateExtraId to the key of its DelegatedActivity
	 * screen: 1 login entry, 2 event code, 3 username/password login, 4 forgot password, 5 create
	 * account; the methods differ only in that id.
	 */
	public static Intent createLoginIntent(Context context) {
		Intent intent = new Intent(context, DelegatedActivity.class);
		intent.putExtra("activityDelegateExtraId", 1);
		return intent;
	}
	public static Intent createEventCodeIntent(Context context) {
		Intent intent = new Intent(context, DelegatedActivity.class);
		intent.putExtra("activityDelegateExtraId", 2);
		return intent;
	}
	public static Intent createDelegatedIntent3(Context context) {
		Intent intent = new Intent(context, DelegatedActivity.class);
		intent.putExtra("activityDelegateExtraId", 3);
		return intent;
	}
	public static Intent createAccountIntent(Context context) {
		Intent intent = new Intent(context, DelegatedActivity.class);
		intent.putExtra("activityDelegateExtraId", 5);
		return intent;
	}
	public static Intent createForgotPasswordIntent(Context context) {
		Intent intent = new Intent(context, DelegatedActivity.class);
		intent.putExtra("activityDelegateExtraId", 4);
		return intent;
	}
	/**
	 * Carries no extras, so BannerActivity starts with only the caller's context and its own
	 * class.
	 */
	public static Intent createBannerIntent(Context original) {
		return new Intent(original, BannerActivity.class);
	}
}
