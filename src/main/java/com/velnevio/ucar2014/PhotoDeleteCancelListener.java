/*
 * No-button handler for the photo delete confirmation; it keeps the item click listener but takes
 * no action, so the item is left in place.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class PhotoDeleteCancelListener implements
		DialogInterface.OnClickListener {

	final PhotoSearchItemClickListener listener;

	PhotoDeleteCancelListener(PhotoSearchItemClickListener photoSearchItemClickListener) {
		listener = photoSearchItemClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
