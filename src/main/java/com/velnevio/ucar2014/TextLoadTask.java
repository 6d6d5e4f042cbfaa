/*
 * Shortens the URL passed as the first execute argument on a background thread through
 * RemoteDataLoader. On the UI thread it then dismisses the activity's progress dialog if it is
 * showing and sends the result to the activity's handler.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;
import android.os.Message;

import com.velnevio.ucar2014.remote.RemoteDataLoader;

public final class TextLoadTask extends AsyncTask {

    protected TextLoadTask(ConferenceActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object aobj[]) {
        return RemoteDataLoader.shortenUrl(aobj[0].toString());
    }

    protected final void onPostExecute(Object obj) {
        CharSequence charsequence = (CharSequence) obj;
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        Message message = new Message();
        // A null result is sent as an empty string, so the handler always receives a String.
        if (charsequence != null)
            message.obj = charsequence.toString();
        else
            message.obj = "";
        activity.createHandler().sendMessage(message);
    }

    final ConferenceActivity activity;
}
