/*
 * Collects a typed message and posts it as a form to the exhibitors message URL, along with the
 * account key, the event ID and the company ID from the launching Intent. onCreate hands this
 * activity to listener objects on the reset and send views. Dialog ID 0 is the connecting progress
 * dialog that onCreateDialog builds. After a post, sendExhibitorInfo either signals its handler
 * with an empty message 0 or shows an error and removes dialog 0.
 */
package com.velnevio.ucar2014;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.PushClient;
import com.velnevio.ucar2014.util.UiCompat;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Activity used to send information to an exhibitor.
 * 
 *
 */
public class SendExhibitorInfoActivity extends BaseFlaggedScreen {
	
	
	TextView sendButton;
	TextView resetButton;
	EditText messageBody;
	
	Thread sendThread;

	ProgressDialog connectingDialog;

	/**
	 * Receives message 0 from sendExhibitorInfo when the post succeeds.
	 */
	private Handler handler = new SendExhibitorResultHandler(this);


	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_exhibitor_info);
		
		sendButton = (TextView) findViewById(R.id.txt_send);
		resetButton = (TextView) findViewById(R.id.txt_reset);
		messageBody = (EditText) findViewById(R.id.et_body);
		
		resetButton.setOnClickListener(new SendExhibitorClearClickListener(this));
		
		sendButton.setOnClickListener(new SendExhibitorClickListener(this));
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Stays null for any ID except 0, so only ID 0 yields a dialog.
		Dialog dialog = null;
		switch (id) {
		case 0:
			connectingDialog = new ProgressDialog(this);
			connectingDialog.setMessage(getString(R.string.connecting_prompt));
			connectingDialog.setIndeterminate(true);
			connectingDialog.setCancelable(true);
			dialog = connectingDialog;
			break;
		default:
			break;
		}

		return dialog;
	}

	
	public final void sendExhibitorInfo() {
		String text = messageBody.getText().toString();

		// The one-argument encode uses the platform default charset; a space becomes "+", for
		// example.
		text = URLEncoder.encode(text);
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("AccountKey", getAccountDetails().getAccountKey());
		params.put("eventID", getAccountDetails().getAccountEventID());
		// getStringExtra gives null when the launching Intent has no companyID extra.
		params.put("companyID", getIntent().getStringExtra("companyID"));
		params.put("exhibitorMessage", text);
		
		if (PushClient.postForm(AppUtils.exhibitorsMessageUrl, params)) {
			handler.sendEmptyMessage(0);
		} else {
			UiCompat.showLoginError(this, "Error", 
					getResources().getString(R.string.send_exhibitor_info_error));
			// Removing dialog 0 means onCreateDialog builds a new one the next time ID 0 is shown.
			removeDialog(0);
		}
		
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.ConferenceActivity#hasBanner()
	 */
	@Override
	public final boolean hasBanner() {
		return false;
	}

}
