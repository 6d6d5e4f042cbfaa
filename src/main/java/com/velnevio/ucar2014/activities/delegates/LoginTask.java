/*
 * Creates an account from the entered name and email and logs the user into the current event.
 * onPreExecute locks the orientation and shows a cancelable progress dialog. doInBackground builds
 * the create-account URL and parses the server's XML reply. Unless the task was cancelled,
 * onPostExecute then restores the orientation and either opens the banner screen and finishes, or
 * shows the error. The background step returns null on success or an error message.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.handlers.AccountDetailsParser;
import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.util.UserPrefs;

import java.net.URLEncoder;
import java.sql.SQLException;

final class LoginTask extends AsyncTask {

	final CreateAccountDelegate screen;
	
	LoginTask(CreateAccountDelegate loginDelegate) {
		super();
		screen = loginDelegate;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return performLogin();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String err = (String) result;
		
		// A cancelled task leaves the UI as it is; when the user cancels the dialog, its cancel
		// listener restores the orientation instead.
		if (!isCancelled()) {
			if (screen.progressDialog != null && screen.progressDialog.isShowing()) {
				screen.progressDialog.dismiss();
			}
			screen.activity.setRequestedOrientation(screen.savedOrientation);
			if(err == null) {
				Intent iRes = IntentFactory.getInstance().createBannerIntent(screen.activity);
				screen.activity.startActivity(iRes);
				screen.activity.finish();
			} else {
				UiCompat.showLoginError(screen.activity, null, err);
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		// Saved before the lock, so both onPostExecute and LoginCancelListener can restore the
		// previous orientation.
		screen.savedOrientation = screen.activity.getRequestedOrientation();
		screen.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		screen.progressDialog = new ProgressDialog(screen.activity);
		screen.progressDialog.setMessage(screen.activity.getString(R.string.connecting_prompt));
		screen.progressDialog.setIndeterminate(true);
		// A back press cancels the dialog, and LoginCancelListener then cancels this task.
		screen.progressDialog.setCancelable(true);
		screen.progressDialog.setOnCancelListener(new LoginCancelListener(screen));
		screen.progressDialog.show();
	}
	
	private String performLogin() {
		String err = null;
		if (!AppUtils.isOnline(screen.activity)) {
			err = "Internet Connection is down.  Please check internet and try again later.";
		} else {
			// Each field is URL-encoded so that spaces and symbols survive as query parameters;
			// for example, Ann Lee becomes Ann+Lee.
			String firstName = URLEncoder.encode(screen.firstNameField.getText().toString());
		    String lastName = URLEncoder.encode(screen.lastNameField.getText().toString());
		    String email = URLEncoder.encode(screen.emailField.getText().toString());		    
            // accountCreateUrl is a format string filled in order with first name, last name,
            // email, client ID and event ID.
            String loginQuery = String.format(AppUtils.accountCreateUrl, firstName, lastName, email, screen.getAppInfo().getClientID(), screen.getAppInfo().getEventID());
            // Set in advance, so any exception while fetching or parsing returns this message.
            err = "Error logging in.  Please make sure you have an internet connection by opening your browser and then try again.";
		    
		    AccountDetailsParser adp = new AccountDetailsParser(screen.activity, screen.getConference());
			new RemoteDataLoader(screen.activity, screen.getConference());

			try {
			    RemoteDataLoader.parseXml2(loginQuery, adp);			
			} catch (Exception e) {
				return err;			
			}
			
            AccountDetails adTemp = adp.getAccountDetails();
            // The parser reports server-side errors as a non-null string, which is returned
            // unchanged and shown by onPostExecute.
            if (adp.getAccountErrors() == null) {
                EventScribeApplication.setAccountDetails(adTemp);            
                // Identify last event opened
                AppInfo curAppInfo = screen.getAppInfo();       
                curAppInfo.setLoggedIn(true);                
                // Storing these IDs makes later delegate lookups, which filter on the loaded
                // client and event preferences, find this event.
                UserPrefs.setLoadedIds(curAppInfo.getEventID(), curAppInfo.getClientID());                               
                try {
                    screen.getEventDatabase().getAppInfoDao().update(curAppInfo);
                } catch (SQLException e) {
                    // A failed save posts the database error to the UI thread, while err below is
                    // still cleared to mark success.
                    screen.showDatabaseError();
                }
                err = null;
            } else {
            	err = adp.getAccountErrors();
            }
		}
		return err;
	}
	
}
