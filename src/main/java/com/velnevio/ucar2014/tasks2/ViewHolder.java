/*
 * Holds the views of one task list row, filled when the row is inflated and kept as its tag so
 * recycled rows skip lookups.
 */
package com.velnevio.ucar2014.tasks2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
* Holds the views of a task list row
*/
final class ViewHolder {
	
	public TextView contentText;
	
	public ImageView iconView;
	
	public ImageView newFlagIcon;
	
	public ImageView completedIcon;
	
	public RelativeLayout pointsHolder;
	
	public RelativeLayout completedPointsHolder;
	
	public TextView pointsText;
	
	public TextView pointsLabel;
	
	public TextView completedPointsText;

	
}
