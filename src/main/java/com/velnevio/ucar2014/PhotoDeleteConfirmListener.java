/*
 * Yes-button handler for the photo delete confirmation: it deletes the chosen list item and blanks
 * the file-size text in the row that was clicked.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velnevio.ucar2014.interfaces.IListItem;

final class PhotoDeleteConfirmListener implements
		DialogInterface.OnClickListener {

	final PhotoSearchItemClickListener listener;
	final IListItem item;
	final View view;

	PhotoDeleteConfirmListener(PhotoSearchItemClickListener photoSearchItemClickListener,
			IListItem item, View v) {
		listener = photoSearchItemClickListener;
		this.item = item;
		view = v;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The item is deleted first, and then the row text is cleared directly, without notifying
		// the list adapter.
		item.delete();
		((TextView) view.findViewById(R.id.row_filesize_tv)).setText("");
	}

}
