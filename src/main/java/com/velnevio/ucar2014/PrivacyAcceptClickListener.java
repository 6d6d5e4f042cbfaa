/*
 * Marks the privacy terms as signed on the account details and saves them. It then opens the home
 * screen at once if the configuration has loaded; otherwise it shows a loading dialog and leaves
 * the wait to the activity's handler.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

final class PrivacyAcceptClickListener implements View.OnClickListener
{
	final PrivacyActivity	activity;

	PrivacyAcceptClickListener(PrivacyActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.getAccountDetails().setPrivacySigned(true);
		// save the account details to the database
		Dao userDao = activity.dbHelper.getAccountDetailsDao();
		try
		{
			userDao.update(activity.getAccountDetails());
		}
		catch (SQLException e)
		{
			// A failed save is only reported, and the flow below goes on with the flag set in
			// memory.
			Toast.makeText(activity, "There was an issue saving your selection to the database.", Toast.LENGTH_LONG).show();
		}
		if (EventScribeApplication.getConfigInfo() != null)
		{
			// start the next activity
			PrivacyActivity.openHomeScreen(activity);
		}
		else
		{
			// loop while we are waiting for the data to load
			activity.loadingDialog = ProgressDialog.show(activity, "", "Loading Configuration");
			// This schedules the first check one second later. The dialog must stay stored in
			// loadingDialog so the code that ends the wait can dismiss it.
			activity.handler.sendMessageDelayed(new Message(), 1000);
		}
	}
}
