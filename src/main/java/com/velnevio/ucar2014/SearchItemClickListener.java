/*
 * Decides what tapping a search result does, using the shared SwipeDetector. After a swipe, a
 * presentation with downloaded files gets a yes/no dialog whose buttons are DeleteConfirmListener
 * and DeleteCancelListener. A swipe over a presentation without downloads does nothing. Without a
 * swipe, the click goes to the activity's onListItemClick.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.listeners.SwipeDetector;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final PresentationSearchActivity activity;
	final SwipeDetector swipeDetector;
	final ListView list;
	SearchItemClickListener(PresentationSearchActivity a, SwipeDetector s, ListView v) {
		this.activity = a;
		this.swipeDetector = s;
		this.list = v;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (swipeDetector.hasSwipe() == true) {
			// Get the contentfile associated with the tapped List item
			PresentationData contentfile = (PresentationData) activity.adapter
					.getItem(position);

			// Check if files were downloaded before bothering with a delete option.
			if (contentfile.hasDownloadedFiles(activity.getAccountDetails(), activity.getSettingsInfo(), 
					activity.getConfigInfo().getSlideFmt())) {

				AlertDialog deleteDialog = new AlertDialog.Builder(activity)
						.create();
				deleteDialog.setTitle(activity.getString(R.string.delete_content_confirmation));
				// Not cancelable, so only the yes or no button closes the dialog.
				deleteDialog.setCancelable(false);
				// The tapped row view is passed along so the confirm handler can clear its size
				// label.
				deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						activity.getString(R.string.yes),
						new DeleteConfirmListener(this, contentfile, view));

				deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						activity.getString(R.string.no),
						new DeleteCancelListener(this));

				deleteDialog.setIcon(android.R.drawable.ic_dialog_alert);
				deleteDialog.show();
			}

		} else {
			activity.onListItemClick(list, view, position, id);
		}
	}
}
