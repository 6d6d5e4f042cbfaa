/*
 * Edits the profile an attendee shares with others, starting from the share fields saved in the
 * account details. In onCreate, the stored country picks which region list fills the single region
 * spinner. A ProfileSpinnerListener given this activity handles later country changes. sendInfo
 * validates the form, copies every value into the account details, writes them through the account
 * DAO and then runs a PostContactTask. Cancel and Back both go to handleCancel, which either saves
 * and leaves at once or first asks for confirmation.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.PlaceholderSpinnerAdapter;
import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lets attendees create a profile to share with other attendees.
 */
public class AttendeeProfileActivity extends BaseFlaggedScreen {

	@Override
	public final boolean hasBanner() {
		return false;
	}

	/**
	 * Both names are matched exactly, by equals, against the stored country and the selected
	 * spinner item. If they differ from the entries in countries_array, the region spinner is
	 * never filled and the region is saved as empty.
	 */
	String usCountryName = "United States";
	String canadaCountryName = "Canada";
	ProgressDialog contactDialog = null;
	HashMap extraValues = null;

	// Data Fields
	EditText firstNameField = null;
	EditText lastNameField = null;
	EditText positionField = null;
	EditText organizationField = null;
	EditText cityField = null;
	/**
	 * One spinner serves both US states and Canadian provinces. Its position is read against
	 * whichever list matches the selected country, so the adapter and that list must hold the same
	 * items in the same order.
	 */
	Spinner stateSpinner = null;
	Spinner countrySpinner = null;
	EditText cellPhoneField = null;
	EditText officePhoneField = null;
	EditText emailField = null;

	// Data for Spinners
	ArrayList countries = null;
	ArrayList states = null;
	ArrayList provinces = null;

	// Just save the profile instead of starting the next activity
	boolean justFinish = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.attendee_profile);

		// See if we should just finish aftering saving the profile info
		justFinish = this.getIntent().getBooleanExtra("justFinish", false);

		// Load the Countries, States, and Provinces arrays
		countries = new ArrayList(Arrays.asList(getResources()
				.getStringArray(R.array.countries_array)));
		// Spinner positions are used directly as indexes into these lists, so each adapter is
		// built from the same list it is read back with.
		states = new ArrayList(Arrays.asList(getResources().getStringArray(
				R.array.states_array)));
		provinces = new ArrayList(Arrays.asList(getResources().getStringArray(
				R.array.provinces_array)));

		// Setup all the fields -- first name, last name, pos, org, city, state,
		// country, cell, office, email
		firstNameField = (EditText) findViewById(R.id.first_name_et);
		firstNameField.setText(this.getAccountDetails().getAccountShareFirstName());

		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(this.getAccountDetails().getAccountShareLastName());

		positionField = (EditText) findViewById(R.id.position_et);
		positionField.setText(this.getAccountDetails().getAccountSharePosition());

		organizationField = (EditText) findViewById(R.id.organization_et);
		organizationField.setText(this.getAccountDetails().getAccountShareOrganization());

		cityField = (EditText) findViewById(R.id.city_et);
		cityField.setText(this.getAccountDetails().getAccountShareCity());

		stateSpinner = (Spinner) findViewById(R.id.state_et);
		countrySpinner = (Spinner) findViewById(R.id.country_et);
		String country = this.getAccountDetails().getAccountShareCountry();
		ArrayAdapter aa = new ArrayAdapter(this, R.layout.spinner_tv, countries);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(aa);
		// The region spinner is filled only when the stored country is the US or Canada. For any
		// other country it keeps its layout state.
		if (AppUtils2.isNotEmpty(country)) {
			countrySpinner.setSelection(countries.indexOf(country));

			if (country.equals(usCountryName)) {
				populateUsStates();
			} else if (country.equals(canadaCountryName)) {
				populateCanadaProvinces();
			}
		}
		countrySpinner.setOnItemSelectedListener(countrySelectionListener);

		cellPhoneField = (EditText) findViewById(R.id.cell_phone_et);
		cellPhoneField.setText(this.getAccountDetails().getAccountShareTelephoneCell());

		officePhoneField = (EditText) findViewById(R.id.office_phone_et);
		officePhoneField.setText(this.getAccountDetails().getAccountShareTelephoneOffice());

		emailField = (EditText) findViewById(R.id.email_et);
		emailField.setText(this.getAccountDetails().getAccountShareEmail());
		// When email is hidden, sendInfo skips the email check but still stores whatever text the
		// field holds.
		if (getConfigInfo().hideAppUserEmail())
			emailField.setVisibility(View.GONE);

		// Hide the skip button once the share option has been set
		if (getAccountDetails().isAccountShareOptionSet()) {
			findViewById(R.id.skip_button).setVisibility(View.GONE);
		}
	}

	/**
	 * Pulls all the values from the fields, validates them, saves them and
	 * starts a PostContactTask.
	 */
	public void sendInfo(View v) {

		// Pull the strings from the text boxes
		String firstName = firstNameField.getText().toString();
		String lastName = lastNameField.getText().toString();
		String position = positionField.getText().toString();
		String organization = organizationField.getText().toString();
		String city = cityField.getText().toString();
		// The country is the countries entry at the spinner's selected position.
		String country = (String) countries.get(countrySpinner
				.getSelectedItemPosition());
		// The region stays empty for any country other than the US or Canada.
		String region = "";
		if (country.equals(usCountryName)) {
			region = (String) states.get(stateSpinner.getSelectedItemPosition());
		} else if (country.equals(canadaCountryName)) {
			region = (String) provinces.get(stateSpinner
					.getSelectedItemPosition());
		}
		// The placeholder labels count as no choice. For example, US selected with "State" still
		// chosen stores region "".
		if ("State".equals(region) || "Provinces".equals(region)) {
			region = "";
		}

		String cellPhone = cellPhoneField.getText().toString();
		String officePhone = officePhoneField.getText().toString();

		String email = emailField.getText().toString();

		// Go validate what we can
		if (!AppUtils2.isNotEmpty(firstName)) {
			UiCompat.showLoginError(this, "First Name Required",
					getString(R.string.valid_first_name));
			return;
		} else if (!AppUtils2.isNotEmpty(lastName)) {
			UiCompat.showLoginError(this, "Last Name Required",
					getString(R.string.valid_last_name));
			return;
		} else if (!AppUtils2.isNotEmpty(organization)) {
			UiCompat.showLoginError(this, "Organization Required",
					getString(R.string.valid_org));
			return;
		} else if (!this.getConfigInfo().hideAppUserEmail()
				&& AppUtils2.isNotEmpty(email)
				&& (!email.contains("@") || !email.contains("."))) {
			UiCompat.showLoginError(this, "Valid Email Required",
					getString(R.string.valid_email));
			return;
		}

		// Once this flag is set, a later cancel saves and leaves without the confirmation dialog.
		this.getAccountDetails().setShareProfileEntered(true);
		this.getAccountDetails().setAccountShareFirstName(firstName);
		this.getAccountDetails().setAccountShareLastName(lastName);
		this.getAccountDetails().setAccountSharePosition(position);
		this.getAccountDetails().setAccountShareOrganization(organization);
		this.getAccountDetails().setAccountShareCity(city);
		this.getAccountDetails().setAccountShareState(region);
		this.getAccountDetails().setAccountShareCountry(country);
		this.getAccountDetails().setAccountShareTelephoneCell(cellPhone);
		this.getAccountDetails().setAccountShareTelephoneOffice(officePhone);
		this.getAccountDetails().setAccountShareEmail(email);
		// The profile is written locally before the task starts. A failed write only shows a
		// toast, so the task still runs.
		saveProfile();

		PostContactTask pnt = new PostContactTask(this);
		pnt.execute();
	}

	/**
	 * Handles cancelling the profile entry.
	 */
	public void cancel(View v) {

		handleCancel();
	}

	@Override
	public void onBackPressed() {

		handleCancel();
	}

	/**
	 * This updates the existing account-details row. A SQLException is reported by toast and not
	 * rethrown, so callers carry on; saveAndFinish, for example, still navigates and finishes.
	 */
	private void saveProfile() {
		Dao dao = dbHelper.getAccountDetailsDao();
		try {
			dao.update(getAccountDetails());
		} catch (SQLException e) {
			Toast.makeText(this,
					"There was an error saving your information.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Listener for Country Spinner
	 */
	private AdapterView.OnItemSelectedListener countrySelectionListener = new ProfileSpinnerListener(
			this);

	/**
	 * Enables and shows the region spinner with the US states. It preselects the stored state only
	 * when that state is non-empty and found in the list. Otherwise the adapter's default position
	 * remains.
	 */
	final void populateUsStates() {
		stateSpinner.setEnabled(true);
		PlaceholderSpinnerAdapter regionAdapter = new PlaceholderSpinnerAdapter(this,
				states);
		regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(regionAdapter);
		stateSpinner.setVisibility(View.VISIBLE);
		String region = this.getAccountDetails().getAccountShareState();
		if (AppUtils2.isNotEmpty(region) && (states.indexOf(region) != -1))
			stateSpinner.setSelection(states.indexOf(region));
	}

	/**
	 * Does the same as populateUsStates, but uses the provinces list.
	 */
	final void populateCanadaProvinces() {
		stateSpinner.setEnabled(true);
		PlaceholderSpinnerAdapter regionAdapter = new PlaceholderSpinnerAdapter(this,
				provinces);
		regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(regionAdapter);
		stateSpinner.setVisibility(View.VISIBLE);
		String region = this.getAccountDetails().getAccountShareState();
		if (AppUtils2.isNotEmpty(region) && (provinces.indexOf(region) != -1))
			stateSpinner.setSelection(provinces.indexOf(region));
	}

	/**
	 * No prompt is shown if a profile was already entered, or if the account share flag is not one
	 * per AppUtils2.isOne. In either case the profile is saved and the screen leaves. Otherwise a
	 * non-cancelable dialog forces a choice: Yes goes to ShareProfileConfirmListener and No to
	 * DialogDismissListener.
	 */
	private void handleCancel() {

		if (this.getAccountDetails().isShareProfileEntered()
				|| !AppUtils2.isOne(this.getAccountDetails().getAccountShareFlag())) {
			saveAndFinish();

		} else {
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Confirm Cancellation");
			alert.setMessage("Do you wish to cancel entering your contact information?  This will turn off sharing your information with other attendees.");
			alert.setCancelable(false);
			alert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
					new ShareProfileConfirmListener(this));
			alert.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
					new DialogDismissListener(this));
			alert.setIcon(android.R.drawable.ic_dialog_alert);
			alert.show();
		}
	}

	/**
	 * Saves the profile, starts the activity chosen by AppUtils2.nextActivityIntent unless the
	 * justFinish extra was true, and then finishes. With justFinish set, the user returns to
	 * whatever screen opened this one.
	 */
	final void saveAndFinish() {
		saveProfile();
		if (!justFinish)
			startActivity(AppUtils2.nextActivityIntent(this, this.getAccountDetails(),
					this.getSettingsInfo()));
		finish();
	}

	int savedOrientation;

}
