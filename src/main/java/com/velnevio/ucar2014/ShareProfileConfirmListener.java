package com.velnevio.ucar2014;

import android.content.DialogInterface;

/**
 * Sets the "share my contact" to false if the user clicks OK. Finalizes the
 * setting changes by calling <code>saveAndFinish</code>
 *
 */
final class ShareProfileConfirmListener implements DialogInterface.OnClickListener {
	final AttendeeProfileActivity owner;

	/**
	 * Sets the "share my contact" to false if the user clicks OK. Finalizes the
	 * setting changes by calling <code>saveAndFinish</code>
	 */
	ShareProfileConfirmListener(AttendeeProfileActivity attendeeprofileactivity) {
		owner = attendeeprofileactivity;
	}

	/**
	 * Sets the share flag to "0" before saving, so saveAndFinish persists the opted-out state. The
	 * button index is ignored.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		owner.getAccountDetails().setAccountShareFlag("0");
		owner.saveAndFinish();
	}
}
