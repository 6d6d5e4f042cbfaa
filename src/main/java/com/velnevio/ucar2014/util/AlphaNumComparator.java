/*
 * Orders items by their getAlphaNum strings in natural order: each string is cut into alternating
 * runs of digits and non-digits, and runs are compared pairwise from the left. Digit runs compare
 * by length, then digit by digit, so "a2" sorts before "a10"; any other pair uses
 * String.compareTo.
 */
package com.velnevio.ucar2014.util;

import com.velnevio.ucar2014.interfaces.IAlphaNum;

import java.util.Comparator;

public final class AlphaNumComparator implements Comparator<IAlphaNum> {

	@Override
	public int compare(IAlphaNum obj, IAlphaNum obj2) {
		String s1 = obj.getAlphaNum();
		String s2 = obj2.getAlphaNum();
		int thisMarker = 0;
		int thatMarker = 0;
		int s1Length = s1.length();
		int s2Length = s2.length();

		while (thisMarker < s1Length && thatMarker < s2Length) {
			String thisChunk = readChunk(s1, s1Length, thisMarker);
			thisMarker += thisChunk.length();

			String thatChunk = readChunk(s2, s2Length, thatMarker);
			thatMarker += thatChunk.length();

			int result = 0;

			if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
				int thisChunkLength = thisChunk.length();
				// The longer digit run sorts later, so leading zeros count: "007" sorts after
				// "10".
				result = thisChunkLength - thatChunk.length();
				if (result == 0) {					
					for (int i = 0; i < thisChunkLength; i++) {
						result = thisChunk.charAt(i) - thatChunk.charAt(i);
						if (result != 0) {
							return result;
						}
					}
				}
			} else {
				result = thisChunk.compareTo(thatChunk);
			}
			
			if (result != 0)
				return result;
		}
		
		// Every compared run was equal, so the shorter string comes first, e.g. "a1" before "a1b".
		return s1Length - s2Length;
	}
	
	private static boolean isDigit(char c)
	{
		return (c >= '0') && (c <= '9');
	}

	/**
	 * Returns the longest run of only digits or only non-digits starting at marker; marker must be
	 * below length.
	 */
	private static String readChunk(String sortChars, int length, int marker)
	{
		StringBuilder chunk = new StringBuilder();
		char c = sortChars.charAt(marker);
		chunk.append(c);
		marker++;
		if (isDigit(c))
		{
			while (marker < length)
			{
				c = sortChars.charAt(marker);
				if (!isDigit(c))
				{
					break;
				}
				chunk.append(c);
				marker++;
			}
		}
		else
		{
			while (marker < length)
			{
				c = sortChars.charAt(marker);
				if (isDigit(c))
				{
					break;
				}
				chunk.append(c);
				marker++;
			}
		}
		return chunk.toString();
	}
}
