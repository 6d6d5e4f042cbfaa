/*
 * Contract for a list row: text chosen by integer type ids, an optional icon, file size and
 * timestamp, bookmark toggling and deletion. Paired has- and can-style checks tell whether each
 * optional part applies.
 */
package com.velnevio.ucar2014.interfaces;

import android.widget.ImageView;

public interface IListItem {
	String getTitle(int titleId);
	String getHeader(int headerType);
	String getSubhead(int subheadType);
	boolean hasSubhead(int subheadType);
	boolean hasIcon();
	String getIconURL();
	int getIconVisibility();
	boolean hasFilesize();
	String getFilesize();
	boolean hasTimestamp();
	String getTimestamp();
	void toggleBookmark(ImageView starImg, boolean b);
	boolean hasBookmark();
	boolean isBookmarked();
	boolean delete();
	boolean deletable();
	boolean isClickable();
}
