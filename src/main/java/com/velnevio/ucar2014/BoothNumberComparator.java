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
		BoothData param1 = (BoothData) arg0;
		BoothData param2 = (BoothData) arg1;
		return compareBoothNumbers(param1, param2);
	}

	private static int compareBoothNumbers(BoothData param1, BoothData param2) {
		boolean numeric1 = isBoothNumeric(param1.getCompanyBoothNumber());
		boolean numeric2 = isBoothNumeric(param2.getCompanyBoothNumber());
		if (numeric1 != numeric2) {
			return numeric1 ? -1 : 1;
		}
		try {
			int booth1 = Integer.parseInt(param1.getCompanyBoothNumber());
			int booth2 = Integer.parseInt(param2.getCompanyBoothNumber());
			return booth1 - booth2;
		} catch (NumberFormatException nfe) {
			return param1.getCompanyBoothNumber().compareToIgnoreCase(
					param2.getCompanyBoothNumber());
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
