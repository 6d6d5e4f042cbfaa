/*
 * Sends a reply to the sender of the displayed message as a push message in the background.
 * onPreExecute shows a progress dialog stored on the activity. doInBackground builds a "From first
 * last" label and pushes the text. onPostExecute dismisses the dialog and reports the result in a
 * toast.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.PushClient;

import java.util.UUID;

final class MessageSendTask extends AsyncTask<String, Integer, Boolean> {

	final MessageView activity;

	MessageSendTask(MessageView messageView) {
		activity = messageView;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String fromUser = "From "
				+ activity.getAccountDetails().getAccountShareFirstName() + " "
				+ activity.getAccountDetails().getAccountShareLastName();
		// params[0] is the message text, and every push gets a fresh random UUID string.
		return PushClient.pushMessage(activity.getAccountDetails(),
				activity.message.getFrom(), fromUser, params[0], "",
				UUID.randomUUID().toString());
	}

	@Override
	protected void onPostExecute(Boolean v) {
		activity.progressDialog.dismiss();
		if (v) {
			// On success, starts the event-info service with argument 2 and the current conference
			// before the confirmation toast is shown.
			Navigator.startEventInfoService(activity, 2, activity.getConference());
			Toast.makeText(activity, "Message sent", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity,
					"There was an issue sending your message.  Please try again later.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "",
				"Contacting Server...");
	}

}
