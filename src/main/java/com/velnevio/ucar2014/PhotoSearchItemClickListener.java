/*
 * Splits taps on photo list rows into delete requests and normal clicks. When the SwipeDetector
 * reports a swipe on a deletable item, it opens a yes/no confirmation that cannot be cancelled;
 * its buttons either delete the item or do nothing. Without a swipe, the click goes on to the
 * activity's own onListItemClick.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnevio.ucar2014.interfaces.IListItem;
import com.velnevio.ucar2014.listeners.SwipeDetector;

final class PhotoSearchItemClickListener implements
		AdapterView.OnItemClickListener {

	final PhotoSearchActivity activity;
	final SwipeDetector detector;
	final ListView list;

	PhotoSearchItemClickListener(PhotoSearchActivity photoSearchActivity, SwipeDetector detector, ListView list) {
		activity = photoSearchActivity;
		this.detector = detector;
		this.list = list;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		// The detector must have seen the touch gesture before this click arrives, because its
		// current state chooses the path.
		if (detector.hasSwipe()) {
			final IListItem item = (IListItem) activity.adapter
					.getItem(position);
			// A swipe on a non-deletable item does nothing: no dialog appears and no normal click
			// is passed on.
			if (item.deletable()) {
				AlertDialog alertDialog = new AlertDialog.Builder(activity)
						.create();
				alertDialog.setTitle(activity
						.getString(R.string.delete_content_confirmation));
				// Not cancelable, so the back key cannot close it and one of the two buttons must
				// be chosen.
				alertDialog.setCancelable(false);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
						activity.getString(R.string.yes),
						new PhotoDeleteConfirmListener(this, item, view));

				alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
						activity.getString(R.string.no),
						new PhotoDeleteCancelListener(this));
				alertDialog.setIcon((android.R.drawable.ic_dialog_alert));
				alertDialog.show();
			}
		} else {
			// Passes the stored ListView, not the parent view given to this callback.
			activity.onListItemClick(list, view, position, id);
		}
	}

}
