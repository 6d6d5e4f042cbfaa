/*
 * Shows one attendee's profile, taken from the intent extra appUser, with actions to bookmark, add
 * to contacts, message, email and forward. Bookmark and contact flags are stored as "0" or "1"
 * strings and saved back through the AppUser DAO. toggleBookmark restores the old flag if the save
 * throws, and addContact sets its flag only after the contact is added. The photo is loaded with
 * disc caching, and forward looks it up in that cache to send it as an attachment. Email is hidden
 * and refused whenever the config hides attendee email.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.util.AddressFormatter;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.ContactUtils;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.ShareHelper;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;

public class AppUserView extends BaseFlaggedScreen {
	int savedOrientation;

	AppUser appUser = null;
	Dao<AppUser, String> dao = null;
	/**
	 * Dismissed in onDestroy if it is still showing.
	 */
	ProgressDialog messageDialog = null;

	// Starts the background task that sends the given message.
	static void sendMessageInBackground(AppUserView view, String message) {
		// Wraps the message in a one-element array, which is the argument execute receives.
		new SendMessageTask2(view).execute(new String[] { message });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_user_view);

		// Set up Values;
		appUser = (AppUser) getIntent().getSerializableExtra("appUser");

		// Header
		if (appUser.getAccountID().equals(
				getAccountDetails().getAccountID())) {
			// The header shows only when the viewed user's account ID equals the signed-in
			// account's.
			findViewById(R.id.header).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.header).setVisibility(View.GONE);
		}

		// Picture
		ImageView pic = (ImageView) findViewById(R.id.app_user_pic);
		if (AppUtils2.isNotEmpty(appUser.getPhoto())) {
			// cacheOnDisc keeps the downloaded photo in the disc cache, where forward looks it up.
			// resetViewBeforeLoading clears the view before the new image arrives.
			final com.nostra13.universalimageloader.core.DisplayImageOptions opts = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisc().resetViewBeforeLoading().build();
			imageLoader.displayImage(appUser.getPhoto(), pic, opts);
		} else {
			pic.setVisibility(View.GONE);
		}

		// Name
		TextView tempName = (TextView) findViewById(R.id.name_txt);
		// Plain concatenation with a space between, so a null part shows as the text "null".
		tempName.setText(appUser.getFirstName() + " " + appUser.getLastName());

		// Position
		TextView position = (TextView) findViewById(R.id.position_txt);
		String tempPos = appUser.getPosition();
		TextViewHelper.setTextOrVisibility(position, tempPos, tempPos, View.GONE);

		// Org
		TextView org = (TextView) findViewById(R.id.org_txt);
		String tempOrg = appUser.getOrganization();
		TextViewHelper.setTextOrVisibility(org, tempOrg, tempOrg, View.GONE);

		// Address
		TextView cityState = (TextView) findViewById(R.id.city_state_txt);
		// City and state are merged into one string by AddressFormatter before the row is shown or
		// hidden.
		String cityStateStr = AddressFormatter.joinAddress(appUser.getCity(), appUser.getState());
		TextViewHelper.setTextOrVisibility(cityState, cityStateStr, cityStateStr, View.GONE);
		
		TextView country = (TextView) findViewById(R.id.country_txt);
		String countryStr = appUser.getCountry();
		TextViewHelper.setTextOrVisibility(country, countryStr, countryStr, View.GONE);

		// Cell Phone
		TextView cellPhone = (TextView) findViewById(R.id.cell_phone_txt);
		// The label is concatenated with the raw number, and the raw number is passed separately
		// as the second argument below.
		String cellPhoneStr = "Cell Phone: "
				+ appUser.getCellPhone();
		TextViewHelper.setTextOrVisibility(cellPhone, appUser.getCellPhone(), cellPhoneStr, View.GONE);

		// Office Phone
		TextView officePhone = (TextView) findViewById(R.id.office_phone_txt);
		String officePhoneStr = "Office Phone: "
				+ appUser.getOfficePhone();
		TextViewHelper.setTextOrVisibility(officePhone, appUser.getOfficePhone(), officePhoneStr, View.GONE);

		// Email
		TextView email = (TextView) findViewById(R.id.email_txt);
		// The same config flag also blocks the email() action, so hiding the field hides the
		// feature.
		if (getConfigInfo().hideAppUserEmail()) {
			email.setVisibility(View.GONE);
		} else {
			email.setText(appUser.getEmail());
			// The listener receives this activity, so clicking the address acts within this
			// screen.
			email.setOnClickListener(new EmailClickListener(this));
		}

		// Dao
		dao = dbHelper.getAppUserDao();
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog that is still showing before the activity goes away, so its window
		// does not outlive the activity.
		if (messageDialog != null && messageDialog.isShowing()) {
			messageDialog.dismiss();
		}
	}

	public void editMyProfile(View v) {
		Navigator.openAttendeeProfile(this);
	}

	public void toggleBookmark(View v) {
		// The old value is kept so a failed save can restore it and the in-memory user matches the
		// stored row. For example, "1" becomes "0", and if update throws it goes back to "1".
		String previousBookmarked = appUser.getBookmarked();
		if (AppUtils2.isOne(appUser.getBookmarked())) {
			appUser.setBookmarked("0");
		} else {
			appUser.setBookmarked("1");
		}

		try {
			dao.update(appUser);
		} catch (SQLException e) {
			appUser.setBookmarked(previousBookmarked);
			Toast.makeText(this, "Bookmark could not be saved.",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void addContact(View v) {
		// A stored flag of "1" stops a second add, so the same contact is not inserted twice.
		if (AppUtils2.isOne(appUser.getAddedToContacts())) {
			Toast.makeText(this, "Contact has already been added.",
					Toast.LENGTH_SHORT).show();
		} else {
			if (ContactUtils.addContact(appUser)) {
				Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT)
						.show();
				// The flag is set only after ContactUtils reports success. If the save below
				// throws, the flag stays "1" in memory but not in the database.
				appUser.setAddedToContacts("1");

				try {
					dao.update(appUser);
				} catch (SQLException e) {
					Toast.makeText(this, "Contact added, but its status could not be saved.",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "Contact could not be added.",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	public void sendMessage(View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Send Message");

		// A multi-line field at least three lines tall with text starting at the top. It is handed
		// to the Send listener so the text can be read when Send is pressed.
		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);
		alert.setView(input);

		alert.setPositiveButton("Send",
				new EmailDialogClickListener(this, input));

		alert.setNegativeButton("Cancel", new CancelDialogListener(this));

		alert.show();
	}

	public void email(View v) {
		if (getConfigInfo().hideAppUserEmail()) {
			Toast.makeText(AppUserView.this, "This feature is not available.", Toast.LENGTH_SHORT).show();
			return;
		}
		// Email needs a non-empty address; otherwise a toast explains why nothing opens.
		if (AppUtils2.isNotEmpty(appUser.getEmail())) {
			// Empty subject and body, with the user's address as the only recipient.
			ShareHelper.shareText(this, "", "", new String[] { appUser.getEmail() });
		} else {
			Toast.makeText(this, "Cannot send e-mail to user with no address",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void forward(View v) {
		// Builds a plain-text card with one field per line; missing values appear as the text
		// "null".
		String msg = appUser.getFirstName() + " " + appUser.getLastName()
				+ "\n";
		msg += appUser.getPosition() + "\n";
		msg += appUser.getOrganization() + "\n";
		// The city-state line is added only when neither field is the empty string. For example,
		// "Austin" and "TX" give "Austin, TX".
		if (!"".equals(appUser.getCity())
				&& !"".equals(appUser.getState())) {
			msg += appUser.getCity() + ", "
					+ appUser.getState() + "\n";
		}
		msg += appUser.getCountry() + "\n";
		msg += "Cell Phone: " + appUser.getCellPhone() + "\n";
		msg += "Office Phone: "
				+ appUser.getOfficePhone() + "\n";

		// With a photo in the disc cache, the image is attached as AppUser.jpg from the file path
		// the loader call returns; otherwise plain text is shared.
		File cachedPhoto = AppUtils2.isNotEmpty(appUser.getPhoto())
				? com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(appUser.getPhoto(), imageLoader.getDiscCache())
				: null;
		// findInCache returns a File only when the photo is already in the disc cache. The cache
		// is filled by the image load in onCreate.
		if (cachedPhoto != null) {
			final String tempPathToSave = cachedPhoto.getAbsolutePath();
			ShareHelper.emailJpeg(this, "Forwarding App User Info", msg, null, tempPathToSave, "AppUser.jpg");
		} else {
			ShareHelper.shareText(this, "Forwarding App User Info", msg, null);
		}
	}
}
