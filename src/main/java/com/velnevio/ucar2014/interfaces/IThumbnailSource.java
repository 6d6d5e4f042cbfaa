/*
 * Reports whether an object's bitmap exists and builds its thumbnail URL from a string argument.
 */
package com.velnevio.ucar2014.interfaces;

public interface IThumbnailSource {
	boolean bmpExists();
	String getThumbnailURL(String str);
}
