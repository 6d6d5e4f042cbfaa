/*
 * Dialog button listener that closes its dialog on any button press; it keeps the profile activity
 * reference but never uses it.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final AttendeeProfileActivity owner;

	/**
	 * Allows the dialog to be dismissed.
	 */
	DialogDismissListener(AttendeeProfileActivity attendeeprofileactivity) {
		owner = attendeeprofileactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
