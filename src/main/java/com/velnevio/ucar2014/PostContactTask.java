/*
 * Posts the user's account details to the server while a progress dialog covers the profile screen
 * and rotation is locked. onPreExecute stores the requested orientation in the activity before
 * fixing it. onPostExecute dismisses the dialog and marks on the account whether the post
 * succeeded, starting the event info service only on success. It then restores the orientation and
 * saves and closes the screen in both outcomes.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.PushClient;

final class PostContactTask extends AsyncTask {
	final AttendeeProfileActivity owner;

	PostContactTask(AttendeeProfileActivity attendeeprofileactivity) {
		super();
		owner = attendeeprofileactivity;
	}

	@Override
	protected final Object doInBackground(Object[] aobj) {
		// The push result is read as a Boolean in onPostExecute: true is treated as posted, false
		// as a failure to retry later.
		return PushClient.pushAppUser(owner.getAccountDetails());
	}

	@Override
	protected final void onPostExecute(Object obj) {
		owner.contactDialog.dismiss();
		if (((Boolean) obj).booleanValue()) {
			Navigator.startEventInfoService(owner.getApplicationContext(), 1, owner.getConference());
			
			Toast.makeText(owner, "Contact Information Submitted",
					Toast.LENGTH_LONG).show();
			owner.getAccountDetails().setShareProfilePosted(true);
		} else {
			Toast.makeText(owner,
					"There was an issue posting your contact information.  It will automatically be tried later.",
					Toast.LENGTH_LONG).show();
			owner.getAccountDetails().setShareProfilePosted(false);
		}
		owner.setRequestedOrientation(owner.savedOrientation);
		owner.saveAndFinish();
	}

	/**
	 * savedOrientation holds the prior requested orientation until onPostExecute restores it.
	 */
	@Override
	protected final void onPreExecute() {
		owner.contactDialog = ProgressDialog.show(owner, "", "Contacting Server...");
		owner.savedOrientation = owner.getRequestedOrientation();
		// NOSENSOR stops sensor-driven rotation, so the activity that owns the dialog is not
		// recreated while the request runs.
		owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}
}
