/*
 * Orders BoothData by booth number. Entries whose number parses as an int come first in numeric
 * order, and the rest follow in case-insensitive text order.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.dataset.BoothData;

import java.util.Comparator;

/**
 * Comparator for displaying exhibitors by booth #
 *
 */
public final class BoothNumberComparator implements Comparator {
	final BoothSearchActivity activity;
	
	public BoothNumberComparator(BoothSearchActivity parent) {
		activity = parent;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		BoothData first = (BoothData) arg0;
		BoothData second = (BoothData) arg1;
		return compareBoothNumbers(first, second);
	}

	private static int compareBoothNumbers(BoothData first, BoothData second) {
		boolean numeric1 = isBoothNumeric(first.getCompanyBoothNumber());
		boolean numeric2 = isBoothNumeric(second.getCompanyBoothNumber());
		// In a mixed pair the numeric one sorts first, so "12" comes before "A3".
		if (numeric1 != numeric2) {
			return numeric1 ? -1 : 1;
		}
		try {
			int booth1 = Integer.parseInt(first.getCompanyBoothNumber());
			int booth2 = Integer.parseInt(second.getCompanyBoothNumber());
			// Both parsed, so the numbers are compared: "9" comes before "10", though text order
			// would reverse them.
			return booth1 - booth2;
		} catch (NumberFormatException nfe) {
			// Reached only when both numbers fail to parse, since a mixed pair returned above.
			return first.getCompanyBoothNumber().compareToIgnoreCase(
					second.getCompanyBoothNumber());
		}
	}

	private static boolean isBoothNumeric(String booth) {
		try {
			Integer.parseInt(booth);
			return true;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}

}
