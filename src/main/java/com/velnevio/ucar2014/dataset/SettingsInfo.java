/*
 * ORMLite row of preferences for retina slides, calendar saving of favorites, and Wi-Fi-only
 * downloads. Each boolean choice is paired with a separate …OptionSet or …Set flag, and all of
 * them start false.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class SettingsInfo implements Serializable {
	private static final long serialVersionUID = 8220344915212261528L;
	
	/**
	 * generatedId: the database assigns this value on insert, so a new object reads 0 until it is
	 * saved.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	
	@DatabaseField(columnName = "retinaSlidesOptionSet")
	private boolean retinaSlidesOptionSet = false;
	
	@DatabaseField(columnName = "retinaSlidesWhenAvailable")
	private boolean retinaSlidesWhenAvailable = false;

	@DatabaseField(columnName = "calendarOptionSet")
	private boolean calendarOptionSet = false;
	
	/**
	 * Holds one of CAL_NO_SAVE (0), CAL_SAVE (1) or CAL_SAVE_AND_ALERT (2) and defaults to
	 * CAL_NO_SAVE.
	 */
	@DatabaseField(columnName = "calendarFavsOption")
	private int calendarFavsOption = CAL_NO_SAVE;
	
	@DatabaseField(columnName = "wifiDownloadSet")
	private boolean wifiDownloadSet = false;
	
	@DatabaseField(columnName = "wifiOnly")
	private boolean wifiOnly = false;

	public int getCalendarFavsOption() {
		return calendarFavsOption;
	}

	/**
	 * No range check is made, so any int is stored, including values outside the three CAL_
	 * constants.
	 */
	public void setCalendarFavsOption(int calendarFavsOption) {
		this.calendarFavsOption = calendarFavsOption;
	}

	public boolean isRetinaSlidesWhenAvailable() {
		return retinaSlidesWhenAvailable;
	}

	public void setRetinaSlidesWhenAvailable(boolean retinaSlidesWhenAvailable) {
		this.retinaSlidesWhenAvailable = retinaSlidesWhenAvailable;
	}

	public boolean isCalendarOptionSet() {
		return calendarOptionSet;
	}

	public void setCalendarOptionSet(boolean calendarOptionSet) {
		this.calendarOptionSet = calendarOptionSet;
	}

	
	public boolean isRetinaSlidesOptionSet() {
		return retinaSlidesOptionSet;
	}

	public void setRetinaSlidesOptionSet(boolean retinaSlidesOptionSet) {
		this.retinaSlidesOptionSet = retinaSlidesOptionSet;
	}

	public boolean isWifiDownloadSet() {
		return wifiDownloadSet;
	}

	public void setWifiDownloadSet(boolean wifiDownloadSet) {
		this.wifiDownloadSet = wifiDownloadSet;
	}

	public boolean isWifiOnly() {
		return wifiOnly;
	}

	public void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}
	
	
	/**
	 * These are compile-time constants, so the field initializer above can use CAL_NO_SAVE even
	 * though it is declared later.
	 */
	public static final int CAL_NO_SAVE = 0;
	public static final int CAL_SAVE = 1;
	public static final int CAL_SAVE_AND_ALERT = 2;
}
