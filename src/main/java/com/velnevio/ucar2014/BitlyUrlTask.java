/*
 * Runs off the UI thread to build the speaker's tweets page URL from the account IDs and presenter
 * ID, shorten it through RemoteDataLoader, store the short link on the shared presenter record and
 * save that record. Back on the UI thread it closes the bio screen's progress dialog and shows a
 * toast when AppUtils2.isEmptyOrZero judges the stored link empty.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;

final class BitlyUrlTask extends AsyncTask
{
	final SpeakerBio	bio;

	BitlyUrlTask(SpeakerBio bio)
	{
		this.bio = bio;
	}

	BitlyUrlTask(SpeakerBio bio, byte marker)
	{
		this(bio);
	}

	protected final Object doInBackground(Object[] params)
	{
		return fetchBitlyUrl();
	}

	protected final void onPostExecute(Object result)
	{
		if (bio.bitlyProgressDialog != null && bio.bitlyProgressDialog.isShowing())
		{
			bio.bitlyProgressDialog.dismiss();
		}
		// This checks the stored link, not the task result, because fetchBitlyUrl always returns
		// null.
		if (AppUtils2.isEmptyOrZero(bio.presenterData.getBitly()))
		{
			Toast.makeText(bio, "Could not retrieve bitly URL", Toast.LENGTH_LONG).show();
		}
	}

	private Void fetchBitlyUrl()
	{
		String longUrl = AppUtils.buildTweetsUrl(bio.getAccountDetails().getAccountID(),
				bio.getAccountDetails().getAccountEventID(),
				bio.getAccountDetails().getAccountClientID(), "", "", bio.presenterData.getPresenterID(), "");

		String shortenUrl = RemoteDataLoader.shortenUrl(longUrl);

		bio.presenterData.setBitly(shortenUrl);

		try
		{
			bio.dbHelper.getPresenterDataDao().update(bio.presenterData);
		}
		catch (Exception e)
		{
		}
		return null;
	}
}
