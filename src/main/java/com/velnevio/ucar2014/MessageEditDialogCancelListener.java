/*
 * Negative-button handler for the message edit dialog; it takes no action, so any closing is left
 * to the dialog itself.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class MessageEditDialogCancelListener implements
		DialogInterface.OnClickListener {
	final MessageView messageView;

	MessageEditDialogCancelListener(MessageView messageView) {
		this.messageView = messageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// No-op
	}

}
