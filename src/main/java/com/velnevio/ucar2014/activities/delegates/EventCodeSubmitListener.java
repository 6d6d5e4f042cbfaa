/*
 * Handles the event code submit click. A case-insensitive match against the event's code opens
 * account creation, and anything else shows a login error dialog.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.view.View;
import android.widget.EditText;

import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.util.UiCompat;

/**
 * Compares the value of the event code field against the
 * event's code.
 */
final class EventCodeSubmitListener implements View.OnClickListener {
	
	final EventCodeDelegate delegate;
	final EditText codeField;
	
	EventCodeSubmitListener(EventCodeDelegate delegate, EditText codeField) {
		this.delegate = delegate;
		this.codeField = codeField;
	}
	
	@Override
	public final void onClick(View v) {
		String code = delegate.getAppInfo().getEventCode();
		
		// No trimming is done, so "abc" matches "ABC", but "ABC " with a trailing space fails.
		if (code.equalsIgnoreCase(codeField.getText().toString())) {
			delegate.activity.startActivity(IntentFactory.getInstance().createAccountIntent(delegate.activity));
		} else {
			UiCompat.showLoginError(delegate.activity, null, "Invalid Event Code.");
		}
	}
	
}
