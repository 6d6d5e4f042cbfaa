/*
 * Opens the tapped search result. In poster mode it starts the poster display with a PosterData
 * extra; otherwise it starts the presentation display with a PresentationData extra.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;

final class ThumbnailItemClickListener implements AdapterView.OnItemClickListener
{
	final ThumbnailSearchActivity	activity;

	ThumbnailItemClickListener(ThumbnailSearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent;
		if (activity.showPosters)
		{
			intent = new Intent(activity, PosterDisplayActivity.class);
			// The cast relies on results holding items of the type that showPosters selects; any
			// other type throws ClassCastException.
			intent.putExtra("posterData", (PosterData) activity.results.get(position));
		}
		else
		{
			intent = new Intent(activity, PresentationDisplayActivity.class);
			intent.putExtra("presentationData", (PresentationData) activity.results.get(position));
		}
		activity.startActivity(intent);
	}
}
