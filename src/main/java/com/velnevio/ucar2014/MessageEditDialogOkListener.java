/*
 * OK handler for the message edit dialog: it passes the message view and the text from the input
 * field to MessageView.sendMessage.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;
import android.widget.EditText;

final class MessageEditDialogOkListener implements
		DialogInterface.OnClickListener {

	final MessageView messageView;
	final EditText textInput;

	MessageEditDialogOkListener(MessageView messageView, EditText textInput) {
		this.messageView = messageView;
		this.textInput = textInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is read when the button is pressed, so it holds the final edit, and empty text
		// is passed on unchanged.
		MessageView.sendMessage(messageView, textInput.getText().toString());
	}
}
