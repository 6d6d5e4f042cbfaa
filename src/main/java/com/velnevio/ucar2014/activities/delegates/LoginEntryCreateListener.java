package com.velnevio.ucar2014.activities.delegates;

import android.view.View;

import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.util.AppUtils2;

/**
 * Opens the Event Code prompt when the event has an Event Code,
 * otherwise opens the account creation screen directly.
 */
final class LoginEntryCreateListener implements View.OnClickListener {
	
	final LoginEntryDelegate delegate;
	
	LoginEntryCreateListener(LoginEntryDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onClick(View v) {
		// When the event has a non-empty code, the user must match it before creating an account.
		// Otherwise the prompt is skipped and account creation opens directly.
		if (AppUtils2.isNotEmpty(delegate.getAppInfo().getEventCode())) {
			delegate.activity.startActivity(IntentFactory.getInstance().createEventCodeIntent(delegate.activity));
		} else {
			delegate.activity.startActivity(IntentFactory.getInstance().createAccountIntent(delegate.activity));
		}
	}
	
}
