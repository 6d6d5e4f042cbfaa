package com.velnevio.ucar2014.activities.delegates;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.handlers.AccountDetailsParser;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.util.UserPrefs;

import java.sql.SQLException;

/**
 * Checks network connectivity and then attempts to match the username and password to the remote server.
 * If the pair is found and successfully parsed, the user will then be logged into the app.
 */
final class LoginAttemptTask extends AsyncTask<Object, Object, Object> {
	
	final LoginDelegate delegate;
	
	LoginAttemptTask(LoginDelegate delegate) {
		this.delegate = delegate;
	}
	
	/**
	 * Attempts the login operation in the background.
	 */
	@Override
	protected final Object doInBackground(Object... arg0) {
		// This runs off the UI thread. The result is null on success, or else the error text to
		// show.
		return performLogin();
	}
	
	/**
	 * Loads the app banner if no errors occur.  Otherwise, shows the Dialog indicating why the login attempt failed.
	 */
	@Override
	protected final void onPostExecute(Object result) {
		String error = (String) result;
		
		// After a cancel, no dialog is shown, no screen is opened and the activity is not
		// finished.
		if (!isCancelled()) {
			if (delegate.progressDialog != null && delegate.progressDialog.isShowing()) {
				delegate.progressDialog.dismiss();
			}
		
			delegate.activity.setRequestedOrientation(delegate.originalOrientation);
			
			
			if (error == null) {
				// The login screen is finished after the banner starts, so it is not left
				// underneath.
				delegate.activity.startActivity(IntentFactory.getInstance().createBannerIntent(delegate.activity));
				delegate.activity.finish();
			} else {
				UiCompat.showLoginError(delegate.activity, null, error);
			}
		}
	}
	
	/**
	 * Initializes the progress Dialog and all necessary listeners.
	 */
	@Override
	protected final void onPreExecute() {
		delegate.originalOrientation = delegate.activity.getRequestedOrientation();
		delegate.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		// The dialog and its cancel listener are built only once and kept on the delegate, so
		// repeated attempts reuse them.
		if (delegate.progressDialog == null) {
			delegate.progressDialog = new ProgressDialog(delegate.activity);
			delegate.progressDialog.setMessage(delegate.activity.getString(R.string.connecting_prompt));
			delegate.progressDialog.setIndeterminate(true);
			delegate.progressDialog.setCancelable(true);
			delegate.progressDialog.setOnCancelListener(new LoginDialogCancelListener(delegate));
		}
		delegate.progressDialog.show();
	}
	
	/**
	 * Checks for network connectivity, then attempts to parse the results from the remote server.
	 * If the username and password match, the user's AccountDetails is saved and null is returned.
	 * Otherwise, the error message is returned so the Activity can show a message to the user.
	 * 
	 * @return String null if the user was logged in, or an error String.
	 */
	private String performLogin() {
		String error = null;
		
		if (!AppUtils.isOnline(delegate.activity)) {
			error = "Internet Connection is down.  Please check internet and try again later.";
		} else {
			// All whitespace is removed, not just the ends: " a b " becomes "ab".
			String password = delegate.passwordField.getText().toString().replaceAll("\\s+", "");
			String username = delegate.usernameField.getText().toString().replaceAll("\\s+", "");
			
			// This check runs after whitespace removal, so a field holding only spaces counts as
			// empty.
			if (!AppUtils2.isNotEmpty(password) || !AppUtils2.isNotEmpty(username)) {
				error = "Please fill out both fields to login.";
			} else {
				AccountDetailsParser parser = new AccountDetailsParser(delegate.activity, delegate.getConference());
				RemoteDataLoader dataLoader = new RemoteDataLoader(delegate.activity, delegate.getConference());
				// The message is set before the request, so any exception from building the URL or
				// parsing returns it.
				error = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
				
				try {
					String url = AppUtils.buildLaunchpadUrl(password, username, delegate.getAppInfo().getEventID(), delegate.getAppInfo().getClientID());
					dataLoader.parseXml(url, parser);
				} catch (Exception e) {
					// error message is already set
					return error;
				}
				
				AccountDetails accountDetails = parser.getAccountDetails();
				
				// A null account error means the credentials matched. Otherwise the parser's own
				// message is returned to the user.
				if (parser.getAccountErrors() == null) {
					EventScribeApplication.setAccountDetails(accountDetails);
					
					AppInfo appInfo = delegate.getAppInfo();
					appInfo.setLoggedIn(true);
					
					UserPrefs.setLoadedIds(appInfo.getEventID(), appInfo.getClientID());
				
					// A failed database update is reported, but the login still counts as
					// successful.
					try {
						delegate.getEventDatabase().getAppInfoDao().update(appInfo);
					} catch (SQLException e) {
						delegate.showDatabaseError();
					}
					
					error = null;
				} else {
					error = parser.getAccountErrors();
				}
			}
		}
		
		return error;
	}
	
}
