/*
 * Sets up the login screen and holds the state shared with its helpers. LoginClickListener starts
 * a LoginAttemptTask, which reads the username and password fields and stores the progress dialog
 * and saved orientation here. LoginDialogCancelListener restores that orientation and cancels the
 * task, and ForgotPasswordLinkListener opens the forgot password screen.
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

/**
 * Takes the user's username and password and compares that against the remote server.
 * Passing the check will load the associated account for the rest of the app. 
 */
public final class LoginDelegate extends BaseActivityDelegate {

	/**
	 * The dialog is created by the first LoginAttemptTask and reused by later attempts.
	 */
	ProgressDialog progressDialog = null;
	int originalOrientation;
	EditText passwordField = null;
	EditText usernameField = null;
	LoginAttemptTask loginTask = null;
	
	public LoginDelegate(Activity activity) {
		super(activity);
		bannerEnabled = true;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.login_info);
		
		SessionRecord session = new SessionRecord(getAppInfo().getLoginLabels());
		
		TextView loginButton = (TextView) activity.findViewById(R.id.loginBtn);
		loginButton.setText(session.getField(12));
		loginButton.setOnClickListener(new LoginClickListener(this));
		
		TextView forgotPasswordButton = (TextView) activity.findViewById(R.id.forgotPasswordBtn);
		forgotPasswordButton.setText(session.getField(23));
		forgotPasswordButton.setOnClickListener(new ForgotPasswordLinkListener(this));
		
		WebView loginDetails = (WebView) activity.findViewById(R.id.loginDetailsTV);
		WebViewHelper.loadHtmlBody(loginDetails, session.getField(11), WebViewHelper.getTextSize());
		
		// Both fields must be assigned here before any click, since LoginAttemptTask reads them
		// and strips their whitespace.
		passwordField = (EditText) activity.findViewById(R.id.passwordET);
		passwordField.setHint(session.getField(10));
		
		usernameField = (EditText) activity.findViewById(R.id.usernameET);
		usernameField.setHint(session.getField(9));
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		
		// Only the task is cancelled here; the dialog and the orientation are left as they are,
		// and a cancelled task skips its onPostExecute cleanup.
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}
	
}
