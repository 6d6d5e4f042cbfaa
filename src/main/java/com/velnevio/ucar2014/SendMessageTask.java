/*
 * Sends a direct message in the background. onPreExecute shows a progress dialog. doInBackground
 * pushes the typed text to the target user with a fresh GUID and, on success, stores a sent copy
 * locally. onPostExecute closes the dialog, then either starts the event info service and leaves
 * the screen or reports the failure. The sendingDialog field links the pre and post steps, so
 * onPreExecute must run first.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.PushClient;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.UUID;

final class SendMessageTask extends AsyncTask
{
	final SendMessageActivity	activity;

	private SendMessageTask(SendMessageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor is the only one outside code can call, since
	 * the single-argument one is private.
	 */
	SendMessageTask(SendMessageActivity activity, byte marker)
	{
		this(activity);
	}

	protected final Object doInBackground(Object[] params)
	{
		return sendMessage();
	}

	protected final void onPostExecute(Object result)
	{
		// sendMessage always returns a non-null Boolean, so the cast and the unboxing below hold.
		Boolean success = (Boolean) result;
		activity.sendingDialog.dismiss();
		if (success)
		{
			Navigator.startEventInfoService(activity.getApplicationContext(), 2, activity.getConference());
			Toast.makeText(activity, "Message sent", Toast.LENGTH_LONG).show();
			SendMessageActivity.returnToPrevious(activity);
			activity.finish();
		}
		else
		{
			Toast.makeText(activity, "There was an issue sending your message.  Please try again later.", Toast.LENGTH_LONG)
					.show();
			activity.getAccountDetails().setShareProfilePosted(false);
			Dao userDao = activity.dbHelper.getAccountDetailsDao();
			try
			{
				userDao.update(activity.getAccountDetails());
			}
			catch (SQLException e)
			{
			}
		}
	}

	protected final void onPreExecute()
	{
		activity.sendingDialog = ProgressDialog.show(activity, "", "Contacting Server...");
	}

	private Boolean sendMessage()
	{
		Boolean success = false;
		// Send message to the server
		String from = "From " + activity.getAccountDetails().getAccountShareFirstName() + " "
				            + activity.getAccountDetails().getAccountShareLastName();
		String message = activity.messageText.getText().toString();
		// The same GUID goes to the push call and to the stored copy, which links the local record
		// to the message that was sent.
		String guid = UUID.randomUUID().toString();
		if (PushClient.pushMessage(activity.getAccountDetails(),
				activity.appUser.getAccountID(), from, message, "", guid))
		{
			// Store a copy in the database
			Dao messageDao = activity.dbHelper.getMessageDataDao();
			MessageData messageData = new MessageData();
			messageData.setTitle("Message To " + activity.appUser.getFirstName()
					                    + " " + activity.appUser.getLastName());
			messageData.setFrom(activity.getAccountDetails().getAccountID());
			messageData.setGuid(guid);
			messageData.setMsg(message);
			// Milliseconds are divided by 1000 and truncated, so 12345 ms is stored as "12".
			messageData.setSentUnixTimeStamp(""
					                                 + (System.currentTimeMillis() / 1000));
			messageData.setTo(activity.appUser.getAccountID());
			messageData.setType("m");
			messageData.setViewed("1");
			messageData.setImage("");
			messageData.setLink("");

			try
			{
				messageDao.create(messageData);
			}
			catch (SQLException e)
			{
			}
			// Success depends only on the push, so a failed local insert still reports the message
			// as sent.
			success = true;
		}
		return success;
	}
}
