/*
 * Joins city and state, adding ", " only when both are non-empty: ("Austin","TX") gives "Austin,
 * TX", (null,"TX") gives "TX", and both empty give "".
 */
package com.velnevio.ucar2014.util;

public final class AddressFormatter {

	public static String joinAddress(String locationCity, String locationState) {
		StringBuilder address = new StringBuilder();
		if (AppUtils2.isNotEmpty(locationCity)) {
			address.append(locationCity);
		}
		if (AppUtils2.isNotEmpty(locationCity) && AppUtils2.isNotEmpty(locationState)) {
			address.append(", ");
		}
		if (AppUtils2.isNotEmpty(locationState)) {
			address.append(locationState);
		} 
		return address.toString();
	}
}
