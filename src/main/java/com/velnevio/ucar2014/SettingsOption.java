/*
 * Holds one row of the settings list: a title, a summary and a resource id, plus a checked state
 * and a click listener for rows that act on a click.
 */
package com.velnevio.ucar2014;

import android.view.View;

public final class SettingsOption
{
	final SettingsActivity		activity;
	public String				title		= null;
	public String				summary;
	public int					resId;
	public boolean				hasAction	= false;
	public boolean				checked		= false;
	public View.OnClickListener	clickListener	= null;

	public SettingsOption(SettingsActivity _activity, String _title, String _summary, int _resId)
	{
		this.activity = _activity;
		title = _title;
		summary = _summary;
		resId = _resId;
	}

	/**
	 * This form sets hasAction, which the four-argument form leaves false.
	 */
	public SettingsOption(SettingsActivity _activity, String _title, String _summary, int _resId, boolean _checked, View.OnClickListener _listener)
	{
		this.activity = _activity;
		title = _title;
		summary = _summary;
		resId = _resId;
		hasAction = true;
		checked = _checked;
		clickListener = _listener;
	}
}
