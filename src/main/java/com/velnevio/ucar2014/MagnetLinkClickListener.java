/*
 * Opens part 3 of a split link with the signed-in account's details appended as query parameters.
 * Links with fewer than four parts are ignored.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class MagnetLinkClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	final String[] linkParts;

	MagnetLinkClickListener(
			HomeActivity homeactivity, String[] strings) {
		activity = homeactivity;
		linkParts = strings;
	}

	public final void onClick(View view) {
		String urlString;
		if (linkParts.length < 4) {
			return;
		}
		// The link becomes part of the format pattern, so its own % signs are escaped.
		String link = linkParts[3].trim().replace("%", "%%");
		if (linkParts[3].lastIndexOf('?') == -1) {
			// The five %s slots take, in order, the event ID, first name, last name, email and
			// account key; the remaining parameters are sent empty.
			urlString = String.format(link + "?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=",
					new Object[] {
							this.activity.getAppInfo().getEventID(),
							this.activity.getAccountDetails().getAccountFirstName(),
							this.activity.getAccountDetails().getAccountLastName(),
							this.activity.getAccountDetails().getAccountEmail(),
							this.activity.getAccountDetails().getAccountKey() });
		} else {
			urlString = String.format(link + (link.endsWith("?") || link.endsWith("&") ? "" : "&") + "MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=",
					new Object[] {
							this.activity.getAppInfo().getEventID(),
							this.activity.getAccountDetails().getAccountFirstName(),
							this.activity.getAccountDetails().getAccountLastName(),
							this.activity.getAccountDetails().getAccountEmail(),
							this.activity.getAccountDetails().getAccountKey() });
		}
		this.activity.gotoWebsite(urlString);

	}

}
