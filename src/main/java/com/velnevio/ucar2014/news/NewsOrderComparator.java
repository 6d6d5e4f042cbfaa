/*
 * Sorts news items by their numeric order value, largest first. An order string that
 * Double.parseDouble rejects counts as negative infinity, so such items sort after all numbered
 * ones.
 */
package com.velnevio.ucar2014.news;

import java.util.Comparator;

public final class NewsOrderComparator implements Comparator<NewsData> {

	@Override
	public final int compare(NewsData obj1, NewsData obj2) {
		return compareOrder(obj1, obj2);
	}
	
	private static int compareOrder(NewsData obj1, NewsData obj2) {
		int order = -1;
		try {
			order = Double.compare(parseOrder(obj2.getOrder()), parseOrder(obj1.getOrder()));
		}
		catch(NumberFormatException nfe) {}
		return order;
	}
	
	private static double parseOrder(String order) {
		try {
			return Double.parseDouble(order);
		}
		catch(NumberFormatException nfe) {
			return Double.NEGATIVE_INFINITY;
		}
	}
}
