/*
 * Orders BoothData objects by company name, ignoring case; compare never reads the held search
 * activity.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.dataset.BoothData;

import java.util.Comparator;

/**
 * Comparator for displaying exhibitors by name
 *
 */
public final class BoothNameComparator implements Comparator {

	final BoothSearchActivity activity;
	
	public BoothNameComparator(BoothSearchActivity parent) {
		activity = parent;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		BoothData first = (BoothData) arg0;
		BoothData second = (BoothData) arg1;
		// Case is folded char by char, so "acme" and "ACME" tie at 0.
		return first.getCompanyName().compareToIgnoreCase(
				second.getCompanyName());
	}
	
	
}
