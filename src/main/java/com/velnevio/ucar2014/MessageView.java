/*
 * Displays one stored message, chosen by an id carried in the launching intent, and keeps its read
 * and bookmark flags in the database. loadMessage fills the title, date and body, shows the reply
 * button only when the message has a sender, and writes the viewed flag the first time the message
 * is opened. onNewIntent calls loadMessage again, so a reused instance switches to the newly
 * requested message. Bookmark taps flip the "0"/"1" flag and save it. The reply dialog's listeners
 * receive the activity and the input box, and sendMessage runs MessageSendTask with the entered
 * text.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageView extends BaseFlaggedScreen {

	@Override
	public final boolean hasBanner() {
		return true;
	}

	/**
	 * Intent extra that loadMessage reads the message id from, so any caller must put the id under
	 * this key.
	 */
	public static String messageIdKey = "messageId";

	MessageData message = null;

	ImageView bookmarkIcon = null;
	Dao dao = null;
	SimpleDateFormat dateFormat = null;
	TextView titleView = null;
	TextView dateView = null;
	TextView bodyView = null;
	ProgressDialog progressDialog = null;
	TextView replyButton = null;
	
	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.message_view);

		bookmarkIcon = (ImageView) this.findViewById(R.id.bookmark_iv);
		titleView = (TextView) this.findViewById(R.id.title_txt);
		dateView = (TextView) this.findViewById(R.id.date_txt);
		bodyView = (TextView) this.findViewById(R.id.message);
		replyButton = (TextView) this.findViewById(R.id.reply_btn);

		// The pattern gives the short weekday, full month name, day of month, two spaces, then the
		// 12-hour time with an AM/PM marker.
		dateFormat = new SimpleDateFormat("E, MMMM dd,  h:mma");

		// The dao comes from the base screen's dbHelper and has to be set before loadMessage runs,
		// because loadMessage queries and updates through it.
		dao = dbHelper.getMessageDataDao();

		loadMessage(this.getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without this reload, a reused instance would keep showing the message from its first
		// intent.
		loadMessage(intent);
	}

	private void loadMessage(Intent intent) {
		try {
			// Looks up the row whose id equals the string extra, and the rest of the method reads
			// every field from this result.
			message = (MessageData) dao.queryForId(intent
					.getStringExtra(messageIdKey));

			if (AppUtils2.isNotEmpty(message.getFrom())) {
				replyButton.setVisibility(View.VISIBLE);
			} else {
				replyButton.setVisibility(View.GONE);
			}

			titleView.setText(message.getTitle());

			// The stored timestamp is in seconds, so appending "000" to its text multiplies it by
			// 1000 into the milliseconds Date expects; for example "123" becomes 123000.
			dateView.setText(dateFormat.format(new Date(Long.valueOf(message
					.getSentUnixTimeStamp() + "000"))));
			bodyView.setText(message.getMsg());

			if (AppUtils2.isOne(message.getBookmarked())) {
				showBookmarked();
			} else {
				showUnbookmarked();
			}

			// The flag is written only when it is not already "1", so opening a message again does
			// not issue another update.
			if (!AppUtils2.isOne(message.getViewed())) {
				message.setViewed("1");
				dao.update(message);
			}
		} catch (SQLException e) {
			Toast.makeText(this,
					"Could not retrieve message.  Please try again later.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Flips the flag between "1" and "0" and changes the icon before saving, and any SQLException
	 * from the update is ignored.
	 */
	public void toggleBookmark(View v) {

		if (AppUtils2.isOne(message.getBookmarked())) {
			message.setBookmarked("0");
			showUnbookmarked();
		} else {
			message.setBookmarked("1");
			showBookmarked();
		}

		try {
			dao.update(message);
		} catch (SQLException e) {
		}
	}

	private void showBookmarked() {
		imageLoader.displayImage("drawable://" + R.drawable.bookmarked_ic_all,
				bookmarkIcon);
	}

	private void showUnbookmarked() {
		imageLoader.displayImage(
				"drawable://" + R.drawable.unbookmarked_ic_all, bookmarkIcon);
	}
	
	/**
	 * Builds a dialog with a free-form input of at least three lines, with text starting at the
	 * top. Send and Cancel get listeners that hold this activity, and the Send listener also holds
	 * the input box.
	 */
	public void reply(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Send Message");

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP); 
		alert.setView(input);

		alert.setPositiveButton("Send", new MessageEditDialogOkListener(this, input));

		alert.setNegativeButton("Cancel", new MessageEditDialogCancelListener(this));

		alert.show();
	}

	// Starts the task that sends the reply text
	static void sendMessage(MessageView view, String text) {
		// The text is passed as the single element of the task's argument array.
		new MessageSendTask(view).execute(new String[]{text});
	}

}
