package com.velnevio.ucar2014;

import android.os.AsyncTask;

import com.velnevio.ucar2014.adapters.PresentationAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Loads presentations off the UI thread while a loading view covers the list.
 */
final class SpeakerListLoadTask extends AsyncTask {

	SpeakerListLoadTask(ViewPresentationSpeakerBios.ArrayListFragment fragment) {
        this.fragment = fragment;
    } // end constructor

    final ViewPresentationSpeakerBios.ArrayListFragment fragment;

    @Override
    protected final Object doInBackground(Object aobj[]) {
        // Returns null when cancelled, so onPostExecute sets no adapter.
        return !isCancelled() ? fragment.loadPresentations() : null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List presentationList = (List) obj;
        // With a null list no adapter is set, but the loading view is still hidden below.
        if (!isCancelled() && presentationList != null) {
            boolean flag = EventScribeApplication.getConfigInfo().hasPresentationNumbers();
            fragment.a(new PresentationAdapter(fragment.h(), R.layout.speakers_presentation_list, presentationList, fragment.dbHelper.getDao(), ImageLoader.getInstance(), true, true, true, true, flag));
        }
        // 8 is View.GONE and 0 is View.VISIBLE: hide the spinner, show the list.
        fragment.o().findViewById(R.id.loading).setVisibility(8);
        fragment.o().findViewById(android.R.id.list).setVisibility(0);
    }

    @Override
    protected final void onPreExecute() {
        // Shows the spinner and hides the list until the load finishes.
        fragment.o().findViewById(R.id.loading).setVisibility(0);
        fragment.o().findViewById(android.R.id.list).setVisibility(8);
    }
}
