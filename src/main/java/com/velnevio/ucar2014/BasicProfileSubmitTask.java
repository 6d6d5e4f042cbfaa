/*
 * Posts the account's basic profile to a registration URL and reports the outcome. doInBackground
 * builds a GET query from the account's event, client and account IDs plus URL-encoded last name,
 * first name and email. It hands the query to RemoteDataLoader.fetchAndCompare with a fixed
 * string, and the Boolean that comes back picks the toast. A progress dialog is shown before the
 * request and dismissed after it, then the next screen is shown and the profile saved.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.Navigator;

final class BasicProfileSubmitTask extends AsyncTask {
	final BasicProfileActivity profileActivity;
	
	BasicProfileSubmitTask(BasicProfileActivity parent) {
		profileActivity = parent;
	}

	BasicProfileSubmitTask(BasicProfileActivity parent, byte unused) {
		this(parent);
	}

	/**
	 * URL-encodes the string form of value as UTF-8, so "Ann Lee" becomes "Ann+Lee". It falls back
	 * to the raw string if the charset is rejected, and a null value becomes "null".
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// construct url
		StringBuffer urlBuffer = new StringBuffer("https://www.conference-host.example/app/accounts/AccountRegister2013-01.asp");
		// The IDs are appended unencoded; only the name and email fields pass through encodeParam.
		urlBuffer.append("?EventID=");
		urlBuffer
				.append(profileActivity.getAccountDetails().getAccountEventID());
		urlBuffer.append("&ClientID=");
		urlBuffer.append(profileActivity.getAccountDetails()
				.getAccountClientID());
		urlBuffer.append("&AccountID=");
		urlBuffer.append(profileActivity.getAccountDetails().getAccountID());
		urlBuffer.append("&LastName=");
		urlBuffer.append(encodeParam(profileActivity.getAccountDetails()
				.getAccountLastName()));
		urlBuffer.append("&FirstName=");
		urlBuffer.append(encodeParam(profileActivity.getAccountDetails()
				.getAccountFirstName()));
		urlBuffer.append("&Email=");
		urlBuffer.append(encodeParam(profileActivity.getAccountDetails().getAccountEmail()));
		String url = urlBuffer.toString();

		// fetch data
		return RemoteDataLoader.fetchAndCompare(url, "Thornbury");
	}

	@Override
	protected void onPreExecute() {
		profileActivity.progressDialog = ProgressDialog.show(
				profileActivity, "", "Contacting Server...");
	}

	@Override
	protected void onPostExecute(Object result) {
		// Unboxing expects a non-null Boolean from doInBackground; a null result throws
		// NullPointerException here.
		boolean dataUnchanged = (Boolean) result;
		profileActivity.progressDialog.dismiss();
		// A true result starts the event info service for the conference before the success toast.
		if (dataUnchanged) {
			// this means the contact information posted correctly
			Navigator.startEventInfoService(profileActivity.getApplicationContext(), 1, profileActivity.getConference());

			Toast.makeText(profileActivity, "Information Submitted",
					Toast.LENGTH_LONG).show();
			profileActivity.getAccountDetails().setBasicProfilePosted(true);
		} else {
			// issue so try it again later
			Toast
					.makeText(
							profileActivity,
							"There was an issue posting your contact information.  It will automatically be tried later.",
							Toast.LENGTH_LONG).show();
			profileActivity.getAccountDetails().setBasicProfilePosted(true);
		}

		// This runs after either branch, so the user moves on and the profile is saved whatever
		// the server result.
		profileActivity.showNextScreen();
		profileActivity
				.saveProfile();
	}
}
