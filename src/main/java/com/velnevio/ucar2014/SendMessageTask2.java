package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.PushClient;

import java.util.UUID;

/**
 * Attempts to send the message and takes the appropriate action when complete.
 *
 */
final class SendMessageTask2 extends
		AsyncTask {
	final AppUserView owner;

	/**
	 * Attempts to send the message and takes the appropriate action when complete.
	 */
	SendMessageTask2(AppUserView appuserview) {
		super();
		owner = appuserview;
	}

	/**
	 * The sender label joins the first and last name with a space, as in "From <first> <last>".
	 * Each push gets a fresh random UUID.
	 */
	@Override
	protected final Object doInBackground(Object aobj[]) {
		String[] messages = (String[]) aobj;
		String s = (new StringBuilder("From ")).append(
				owner.getAccountDetails().getAccountShareFirstName())
				.append(" ")
				.append(owner.getAccountDetails().getAccountShareLastName())
				.toString();

		String s1 = UUID.randomUUID().toString();

		return PushClient.pushMessage(owner.getAccountDetails(),	owner.appUser.getAccountID(),
				s, messages[0], "", s1);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// The dialog may already be gone, so it is checked before dismissing.
		if (owner.messageDialog != null && owner.messageDialog.isShowing()) {
			owner.messageDialog.dismiss();
		}
		if (((Boolean) obj).booleanValue()) {
			Navigator.startEventInfoService(owner, 2, owner.getConference());
			Toast.makeText(owner, "Message sent",
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(
					owner,
					"There was an issue sending your message.  Please try again later.",
					Toast.LENGTH_LONG).show();
		}
		owner.setRequestedOrientation(owner.savedOrientation);
	}

	/**
	 * Stores the current requested orientation in savedOrientation before replacing it.
	 * onPostExecute restores it, so the two steps must stay paired.
	 */
	@Override
	protected final void onPreExecute() {
		owner.messageDialog = ProgressDialog.show(owner, "", "Contacting Server...");
		owner.savedOrientation = owner.getRequestedOrientation();
		owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}
}
