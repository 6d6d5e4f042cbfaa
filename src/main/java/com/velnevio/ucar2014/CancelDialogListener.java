package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final AppUserView owner;

	/**
	 * Takes no extra action when the cancel button is pressed.
	 */
	CancelDialogListener(AppUserView appuserview) {
		owner = appuserview;
	}

	/**
	 * Left empty because AlertDialog buttons dismiss the dialog on their own.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
