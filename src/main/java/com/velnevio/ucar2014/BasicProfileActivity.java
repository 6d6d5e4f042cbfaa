/*
 * Lets the user edit the stored account's first name, last name and, unless the config hides it,
 * email. onCreate pre-fills the fields from getAccountDetails. sendInfo validates the input,
 * copies the values back onto the account object, saves it through saveProfile and starts
 * BasicProfileSubmitTask. When the email is hidden, it is neither validated nor saved.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class BasicProfileActivity extends BaseFlaggedScreen {
	
	ProgressDialog progressDialog = null;
		
	EditText firstNameField  = null;
	EditText lastNameField   = null;
	EditText emailField      = null;
		
	
	/**
	 * Opens the next screen and closes this one.
	 */
	void showNextScreen() {
		startActivity(AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo()));
		// Finishing removes the profile screen from the back stack, so Back does not return to it.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.basic_profile);
		
		firstNameField = (EditText) findViewById(R.id.first_name_et);
		firstNameField.setText(getAccountDetails().getAccountFirstName());
		
		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(getAccountDetails().getAccountLastName());
		
		emailField = (EditText) findViewById(R.id.email_et);
		emailField.setText(getAccountDetails().getAccountEmail());
		
		if (getConfigInfo().hideAppUserEmail()) {
			emailField.setVisibility(View.GONE);
		}

		
	}
	
	public void sendInfo(View v) {
		
		String firstName = firstNameField.getText().toString();
		String lastName  = lastNameField.getText().toString();
		String email     = emailField.getText().toString();
		
		if (!AppUtils2.isNotEmpty(firstName)) {
			UiCompat.showLoginError(this, "First Name Required", getString(R.string.valid_first_name));
		} else if (!AppUtils2.isNotEmpty(lastName)) {
			UiCompat.showLoginError(this, "Last Name Required", getString(R.string.valid_last_name));
		} else if (!getConfigInfo().hideAppUserEmail() && AppUtils2.isNotEmpty(email) && (!email.contains("@") || !email.contains("."))) {
			UiCompat.showLoginError(this, "Valid Email Required", getString(R.string.valid_email));
		} else {
			getAccountDetails().setAccountFirstName(firstName);
			getAccountDetails().setAccountLastName(lastName);
			
			if (!getConfigInfo().hideAppUserEmail()) {
				getAccountDetails().setAccountEmail(email);
			}
			
			// The local save runs before the submit task. A save failure only shows a toast, so
			// the task still starts.
			saveProfile();
			BasicProfileSubmitTask task = new BasicProfileSubmitTask(this);
			task.execute();
		}
	}
	
	/**
	 * Writes the in-memory account object back through its DAO. A SQLException is reported with a
	 * toast and not rethrown.
	 */
	final void saveProfile() {
		Dao accountDao = dbHelper.getAccountDetailsDao();
		try {
			accountDao.update(getAccountDetails());
		} catch (SQLException e) {
			Toast.makeText(this, "There was an error saving your information.",
					Toast.LENGTH_LONG).show();
		}
	}


	@Override
	public final boolean hasBanner() {
		return false;
	}
	
}
