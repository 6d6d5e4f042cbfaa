/*
 * Loads a fragment's presentation list off the UI thread. onPreExecute shows the loading view and
 * hides the list, and doInBackground calls loadPresentations unless the task was cancelled.
 * onPostExecute installs a PresentationAdapter when there is a result, then always hides the
 * loading view and shows the list again.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;
import android.view.View;

import com.velnevio.ucar2014.adapters.PresentationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

final class SpeakerListLoadTask extends AsyncTask {

	SpeakerListLoadTask(ViewPresentationSpeakerBios.ArrayListFragment fragment) {
        this.fragment = fragment;
    } // end constructor

    final ViewPresentationSpeakerBios.ArrayListFragment fragment;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // A task cancelled before this point returns null, which onPostExecute treats as no
        // result.
        return !isCancelled() ? fragment.loadPresentations() : null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List presentationList = (List) obj;
        if (!isCancelled() && presentationList != null) {
            // The last adapter argument is 1 when the config reports presentation numbers and 0
            // otherwise.
            int flag = EventScribeApplication.getConfigInfo().hasPresentationNumbers() ? 1 : 0;
            fragment.setListAdapter(new PresentationAdapter(fragment.getActivity(), R.layout.speakers_presentation_list, presentationList, fragment.dbHelper.getPresentationDataDao(), ImageLoader.getInstance(), true, true, true, true, flag));
        }
        // Hide the spinner, show the list.
        fragment.getView().findViewById(R.id.loading).setVisibility(View.GONE);
        fragment.getView().findViewById(android.R.id.list).setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPreExecute() {
        fragment.getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        fragment.getView().findViewById(android.R.id.list).setVisibility(View.GONE);
    }
}
