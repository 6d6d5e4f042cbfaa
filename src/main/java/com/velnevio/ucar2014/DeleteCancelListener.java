/*
 * Negative button of the delete dialog; it does nothing, so the dialog closes with the downloads
 * kept.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final SearchItemClickListener parent;
	DeleteCancelListener(SearchItemClickListener p) {
		this.parent = p;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
