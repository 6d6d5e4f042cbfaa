package com.velnevio.ucar2014;

import android.content.DialogInterface;
import android.widget.EditText;

final class EmailDialogClickListener implements DialogInterface.OnClickListener {
	final AppUserView owner;
	final EditText messageField;

	/**
	 * Sends the email message when the send button on the email dialog is
	 * clicked.
	 */
	EmailDialogClickListener(AppUserView appuserview, EditText edittext) {
		owner = appuserview;
		messageField = edittext;
	}

	/**
	 * Sends whatever the field holds at click time, including empty text. The button index is
	 * ignored.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		AppUserView.sendMessageInBackground(owner, messageField.getText().toString());
	}
}
