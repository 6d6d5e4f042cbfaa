/*
 * Runs the forgot password request off the UI thread. onPreExecute saves and locks the orientation
 * and shows a cancelable progress dialog, and doInBackground checks connectivity and then matches
 * the email against the server for the event ID. onPostExecute dismisses the dialog, restores the
 * orientation and shows a toast or an error dialog. The result is null on success or an error
 * string.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.UiCompat;

/**
 * Checks network connectivity and then attempts to send the entered email
 * to the remote server.  If the email is found and successfully sent, the
 * user will receive their login information.
 */
final class ForgotPasswordTask extends AsyncTask<Object, Object, Object> {
	
	final ForgotPasswordDelegate delegate;
	
	ForgotPasswordTask(ForgotPasswordDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	protected final Object doInBackground(Object... arg0) {
		String error = null;
		
		if (!AppUtils.isOnline(delegate.activity)) {
			error = "Internet Connection is down.  Please check internet and try again later.";
		} else {
			if (!RemoteDataLoader.matchesRemote(delegate.emailField.getText().toString(), delegate.getAppInfo().getEventID())) {
				// The "Error" sentinel is not shown as it is; onPostExecute swaps it for the
				// formatted access key message.
				error = "Error";
			}
		}
		
		return error;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String error = (String) result;
		
		// A cancelled task leaves the dialog and the orientation to the cancel listener or onStop.
		if (!isCancelled()) {
			if (delegate.progressDialog != null && delegate.progressDialog.isShowing()) {
				delegate.progressDialog.dismiss();
			}
		
			delegate.activity.setRequestedOrientation(delegate.originalOrientation);
			
			if (error == null) {
				Toast.makeText(delegate.activity, "Please check your email.", Toast.LENGTH_LONG).show();
			} else {
				String accessKeyLabel = "Access Key";
				// Only the "Error" sentinel gets the retrieve_access_key_error format filled with
				// "Access Key"; the offline message passes through unchanged.
				String errorMessage = "Error".equals(error) ? String.format(delegate.activity.getString(R.string.retrieve_access_key_error), accessKeyLabel) : error;
				UiCompat.showLoginError(delegate.activity, null, errorMessage);
			}
			
		}
	}
	
	@Override
	protected final void onPreExecute() {
		delegate.originalOrientation = delegate.activity.getRequestedOrientation();
		delegate.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		// A new dialog is made on each run, replacing the delegate's previous one.
		delegate.progressDialog = new ProgressDialog(delegate.activity);
		delegate.progressDialog.setMessage(delegate.activity.getString(R.string.connecting_prompt));
		delegate.progressDialog.setIndeterminate(true);
		delegate.progressDialog.setCancelable(true);
		delegate.progressDialog.setOnCancelListener(new ForgotPasswordCancelListener(delegate));
		delegate.progressDialog.show();
	}
	
}
