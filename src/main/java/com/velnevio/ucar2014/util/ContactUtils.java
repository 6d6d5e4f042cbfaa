package com.velnevio.ucar2014.util;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.AppUser;

import java.util.ArrayList;

public final class ContactUtils {

	private ContactUtils() {}

	/**
	 * Adds the app user to the device's contacts in one batch: name, cell and office phone, e-mail
	 * (unless the event hides app user e-mail) and organisation. Empty values are left out.
	 * Returns whether the Contacts provider took the batch.
	 */
	public static boolean addContact(AppUser user) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
				.withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME, null).build());
		ops.add(data(StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.GIVEN_NAME, user.getFirstName())
				.withValue(StructuredName.FAMILY_NAME, user.getLastName()).build());
		if (AppUtils2.isNotEmpty(user.getCellPhone())) {
			ops.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, user.getCellPhone())
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
		}
		if (AppUtils2.isNotEmpty(user.getOfficePhone())) {
			ops.add(data(Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, user.getOfficePhone())
					.withValue(Phone.TYPE, Phone.TYPE_WORK).build());
		}
		if (AppUtils2.isNotEmpty(user.getEmail()) && !EventScribeApplication.getConfigInfo().hideAppUserEmail()) {
			ops.add(data(Email.CONTENT_ITEM_TYPE).withValue(Email.ADDRESS, user.getEmail())
					.withValue(Email.TYPE, Email.TYPE_WORK).build());
		}
		if (AppUtils2.isNotEmpty(user.getOrganization()) || AppUtils2.isNotEmpty(user.getPosition())) {
			ops.add(data(Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, user.getOrganization())
					.withValue(Organization.TITLE, user.getPosition())
					.withValue(Organization.TYPE, Organization.TYPE_WORK).build());
		}
		try {
			EventScribeApplication.getInstance().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** An insert into the data table for the raw contact made by the batch's first operation. */
	private static ContentProviderOperation.Builder data(String mimeType) {
		return ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Data.RAW_CONTACT_ID, 0)
				.withValue(Data.MIMETYPE, mimeType);
	}
}
