/*
 * Sets up the forgot password screen and owns the state its helpers share.
 * ForgotPasswordSubmitListener starts a ForgotPasswordTask, the task stores the progress dialog
 * and the saved orientation here, and ForgotPasswordCancelListener or onStop undo them. The email
 * field must be assigned in onCreate before any click, since the task reads it.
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
 * Submits the user's email address to the remote server which will send the associated
 * account's login information to the user.
 */
public final class ForgotPasswordDelegate extends BaseActivityDelegate {
	
	/**
	 * These package-private fields are written by ForgotPasswordTask and read by the cancel
	 * listener and onStop.
	 */
	ProgressDialog progressDialog = null;
	EditText emailField = null;
	/**
	 * Holds the orientation from before the task locked the screen; it is only meaningful once a
	 * task has run onPreExecute.
	 */
	int originalOrientation;
	ForgotPasswordTask task = null;
	
	public ForgotPasswordDelegate(Activity activity) {
		super(activity);
		bannerEnabled = true;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity.setContentView(R.layout.forgot_password);
		
		SessionRecord session = new SessionRecord(getAppInfo().getLoginLabels());
		
		TextView submitButton = (TextView) activity.findViewById(R.id.submitForgotPasswordBtn);
		submitButton.setText(session.getField(14));
		submitButton.setOnClickListener(new ForgotPasswordSubmitListener(this));

		WebView forgotDetails = (WebView) activity.findViewById(R.id.forgotPasswordDetailsTV);
		WebViewHelper.loadHtmlBody(forgotDetails, session.getField(15), WebViewHelper.getTextSize());
		
		emailField = (EditText) activity.findViewById(R.id.emailET);
		emailField.setHint(session.getField(18));
	}
	
	@Override
	public final void onStop() {
		super.onStop();
		
		// The task field is not cleared after completion, so once any request has run, every later
		// onStop cancels it again (a no-op on a finished task) and restores the saved orientation.
		if (task != null) {
			task.cancel(true);
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			activity.setRequestedOrientation(originalOrientation);
		}
	}
	
}
