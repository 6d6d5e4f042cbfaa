package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.AppUser;

/**
 * Activity for sending messages to another AppUser.
 * 
 * 
 */
public class SendMessageActivity extends BaseFlaggedScreen {

	/**
	 * The ProgressDialog used while a message is sending.
	 */
	ProgressDialog sendingDialog = null;

	/**
	 * The EditText containing the message to send.
	 */
	EditText messageText = null;

	/**
	 * The TextView that contains the name of the AppUser being
	 * sent to.
	 */
	TextView toNameText = null;

	/**
	 * The AppUser to send the message to.
	 */
	AppUser appUser = null;

	/**
	 * Leaves the given SendMessageActivity through the default back behaviour.
	 */
	static void closeScreen(SendMessageActivity activity) {
		// This calls the inherited back behaviour directly. Calling onBackPressed here would open
		// the confirmation dialog again.
		activity.superOnBackPressed();
	}

	/**
	 * Leaves the given SendMessageActivity through the default back behaviour.
	 */
	static void returnToPrevious(SendMessageActivity activity) {
		// Same path as closeScreen: it skips the confirmation dialog.
		activity.superOnBackPressed();
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_message);
        
        toNameText = (TextView) findViewById(R.id.to_name_txt);
		messageText = (EditText) findViewById(R.id.message);
		
		// The launching Intent must carry a Serializable "appUser" extra. Without it, appUser is
		// null and the next line throws NullPointerException.
		appUser = (AppUser) getIntent().getSerializableExtra("appUser");
		toNameText.setText(appUser.getFirstName() + " " +appUser.getLastName());
	}
	
	/**
	 * When the button is pressed to send the message,
	 * SendMessageTask is executed.
	 * 
	 * @param v
	 */
	public void sendMessage(View v) {
		new SendMessageTask(this, (byte) 0).execute(new Void[0]);
	}

	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
	
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Confirm Cancellation");
		alertDialog.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
		// Because the dialog is not cancelable, Back cannot dismiss it. The user has to pick Yes
		// or No.
		alertDialog.setCancelable(false);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE , "Yes",
				new SendMessageOkListener(this));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new SendMessageDismissListener(this));
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.ConferenceActivity#hasBanner()
	 */
	@Override
	public final boolean hasBanner() {
		return false;
	}

	/**
	 * Runs the inherited back behaviour without the confirmation dialog.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}

}
