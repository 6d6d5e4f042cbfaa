/*
 * Abstract conference activity that adds a public autoAdvance flag, false by default, for its
 * subclasses.
 */
package com.velnevio.ucar2014.base;

import com.velnevio.ucar2014.ConferenceActivity;

public abstract class BaseFlaggedScreen extends ConferenceActivity
{
	public boolean autoAdvance = false;
}
