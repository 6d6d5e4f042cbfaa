/*
 * Delegate for the create-account screen. It fills the button text, HTML description and three
 * field hints from the app's login label record, and starts a LoginTask when the button is
 * clicked. The fields, progress dialog and saved orientation are package-visible so the task and
 * its listeners can read and update them. onStop cancels any running task.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.records.SessionRecord;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;

public final class CreateAccountDelegate extends BaseActivityDelegate {

	ProgressDialog progressDialog = null;
	EditText firstNameField = null;
	EditText lastNameField = null;
	EditText emailField = null;
	/**
	 * Holds the task most recently started by the button, so onStop and the cancel listener can
	 * cancel it.
	 */
	LoginTask loginTask = null;
	int savedOrientation;
	
	public CreateAccountDelegate(Activity activity) {
		super(activity);
        // Set before onResume runs, so the base class shows the banner for this screen.
        bannerEnabled = true;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activity.setContentView(R.layout.create_account);	
		
		// Field indices 24 and 19 give the button text and the HTML description; 16, 17 and 18
		// give the first name, last name and email hints.
		SessionRecord labels = new SessionRecord(getAppInfo().getLoginLabels());
		
		TextView createAccountBtn = (TextView) activity.findViewById(R.id.createAccountBtn);
		createAccountBtn.setText(labels.getField(24));
		createAccountBtn.setOnClickListener(new LoginButtonListener(this));
		
		WebViewHelper.loadHtmlBody((WebView) activity.findViewById(R.id.createAccountDetailsTV), labels.getField(19), WebViewHelper.getTextSize());

		firstNameField = (EditText) activity.findViewById(R.id.firstNameET);
		firstNameField.setHint(labels.getField(16));

		lastNameField = (EditText) activity.findViewById(R.id.lastNameET);
		lastNameField.setHint(labels.getField(17));

		emailField = (EditText) activity.findViewById(R.id.emailET);
		emailField.setHint(labels.getField(18));
	}	
	
	@Override
	public final void onStop() {
		super.onStop();
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}

}
