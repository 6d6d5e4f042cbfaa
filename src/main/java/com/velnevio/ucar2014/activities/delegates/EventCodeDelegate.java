/*
 * Builds the event code screen. Its labels come from the event's login label record, and the
 * submit button hands the entered text to EventCodeSubmitListener, which compares it with the
 * event's code.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.records.SessionRecord;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;

/**
 * Prompts the user to enter the Event Code in order to proceed.
 */
public final class EventCodeDelegate extends BaseActivityDelegate {

	public EventCodeDelegate(Activity activity) {
		super(activity);
		bannerEnabled = true;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.event_code);
		
		// One SessionRecord wraps the login labels, and fields 20, 21 and 22 supply the hint, the
		// button text and the HTML details body below.
		SessionRecord session = new SessionRecord(getAppInfo().getLoginLabels());
		
		EditText codeField = (EditText) activity.findViewById(R.id.eventCodeET);
		codeField.setHint(session.getField(20));
		
		TextView submitButton = (TextView) activity.findViewById(R.id.submitEventCodeBtn);
		submitButton.setText(session.getField(21));
		// The listener keeps this same EditText, so the text is read when the button is clicked,
		// not now.
		submitButton.setOnClickListener(new EventCodeSubmitListener(this, codeField));
		
		WebView eventCodeDetails = (WebView) activity.findViewById(R.id.eventCodeDetailsTV);
		WebViewHelper.loadHtmlBody(eventCodeDetails, session.getField(22), WebViewHelper.getTextSize());
	}
	
}
