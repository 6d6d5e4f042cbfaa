/*
 * Toggles a booth's bookmark flag between "1" and "0" when its image is tapped. It swaps that
 * image for one of two drawables, chosen by the state being left, and saves the booth through the
 * activity's DAO. It then mirrors the change on the web map and refreshes the result list.
 */
package com.velnevio.ucar2014;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class BookmarkClickListener2 implements android.view.View.OnClickListener
{

	final ExhibitorMapActivity activity;

	public BookmarkClickListener2(ExhibitorMapActivity exhibitormapactivity, BoothData boothdata)
	{
		activity = exhibitormapactivity;
		booth = boothdata;
	}

	BoothData booth;

	public final void onClick(View view)
	{
		// The cast to ImageView means this listener must be set on an ImageView.
		if (AppUtils2.isOne(booth.getBookmarked()))
		{
			activity.imageLoader.displayImage("drawable://2130837655", (ImageView)view);
			booth.setBookmarked("0");
		} else
		{
			activity.imageLoader.displayImage("drawable://2130837657", (ImageView)view);
			booth.setBookmarked("1");
		}
		try
		{
			activity.boothDao.update(booth);
		}
		catch (SQLException e)
		{
			Toast.makeText(activity, "There was an error updating the database.", Toast.LENGTH_SHORT).show();
		}
		// Runs even when the save failed. For example, booth 42 becoming bookmarked sends
		// "javascript:toggleFavBooth(42,1);".
		activity.mapView.loadUrl((new StringBuilder("javascript:toggleFavBooth(")).append(booth.getBoothID()).append(",").append(booth.getBookmarked()).append(");").toString());
		activity.showResults(activity.results);
	}
}
