/*
 * Country spinner listener that sets up the state choices for the chosen country. It compares the
 * selected name with the activity's Canada and US names by string equality and loads provinces or
 * states on a match. Any other country disables and hides the state spinner.
 */
package com.velnevio.ucar2014;

import android.view.View;
import android.widget.AdapterView;

final class ProfileSpinnerListener implements AdapterView.OnItemSelectedListener {
	final AttendeeProfileActivity owner;

	/**
	 * Sets the state spinner choices based on the user's selected country.
	 */
	ProfileSpinnerListener(AttendeeProfileActivity attendeeprofileactivity) {
		owner = attendeeprofileactivity;
	}

	@Override
	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		if (((String) owner.countries.get(i)).equals(owner.canadaCountryName)) {
			owner.populateCanadaProvinces();
			return;
		}
		if (((String) owner.countries.get(i)).equals(owner.usCountryName)) {
			owner.populateUsStates();
			return;
		} else {
			// INVISIBLE keeps the spinner's layout space, so the surrounding fields do not shift
			// when the country changes.
			owner.stateSpinner.setEnabled(false);
			owner.stateSpinner.setVisibility(View.INVISIBLE);
			return;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterview) {
	}
}
