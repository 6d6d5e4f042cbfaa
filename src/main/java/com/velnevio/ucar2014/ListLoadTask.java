/*
 * Runs the list screen's search off the UI thread. onPreExecute shows the loading indicator and
 * hides the list, doInBackground searches the first query string, and onPostExecute fills the
 * list, restores any saved scroll state and swaps the indicator back for the list. A cancelled
 * task skips the search and all of these UI updates.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

/******
 * Asynchronously queries the database and displays the results.
 *
 */
final class ListLoadTask extends AsyncTask {
	final BaseSearchListActivity owner;

	/**
	 * Asynchronously queries the database and displays the results.
	 */

	ListLoadTask(BaseSearchListActivity searchlistactivity) {
		super();
		owner = searchlistactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		// Only the first element is searched, so execute must be given at least one CharSequence.
		CharSequence[] queries = (CharSequence[]) aobj;
		if (!isCancelled())
			return owner.search(queries[0]);
		else
			return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		List list = (List) obj;
		if(!isCancelled())
		{
			if(list != null)
			{
				owner.showResults(list);
				owner.getListView().setOnScrollListener(new PauseOnScrollListener(owner.imageLoader, false, true));
			}
			// Saved list state is applied once and then cleared, so a later reload keeps the
			// current position instead of jumping back.
			if(owner.listState != null)
			{
				owner.getListView().onRestoreInstanceState(owner.listState);
				owner.listState = null;
			}
			owner.findViewById(R.id.loading).setVisibility(View.GONE);
			owner.findViewById(android.R.id.list).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onPreExecute() {
		owner.findViewById(R.id.loading).setVisibility(View.VISIBLE);
		owner.findViewById(android.R.id.list).setVisibility(View.GONE);
	}

}
