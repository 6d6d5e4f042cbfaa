package com.velnevio.ucar2014.tasks2;

import java.util.Comparator;

/**
 * Comparator that sorts tasks by their numeric order value.
 */
public final class TaskOrderComparator implements Comparator {

	final TaskSearchActivity activity;
	
	
	public TaskOrderComparator(TaskSearchActivity activity)
	{
		this.activity = activity;

	}

	/** {@inheritDoc} */
	@Override
	public final int compare(final Object o1, final Object o2) {
		
		return compareOrder((TaskData)o1, (TaskData)o2);
	}

	/**
	 * Compare two TaskData objects by their order value.
	 * 
	 * @param task1
	 * @param task2
	 * @return the comparison of the parsed order values; values that can't be parsed sort after numbers
	 */
	private static int compareOrder(final TaskData task1,
			final TaskData task2) {

		
		
		int comparison = -1;
		try
		{
			comparison = Double.compare(
				Double.parseDouble(task1.getOrder()), Double.parseDouble(task2.getOrder()));
		}
		catch (NumberFormatException nfe)
		{
			// Couldn't parse a number so unparseable values are grouped together after the numbers
			comparison = Double.compare(parseOrder(task1), parseOrder(task2));
		}
		return comparison;
	}

	private static double parseOrder(final TaskData task) {
		try
		{
			return Double.parseDouble(task.getOrder());
		}
		catch (NumberFormatException nfe)
		{
			return Double.NaN;
		}
	}

}
