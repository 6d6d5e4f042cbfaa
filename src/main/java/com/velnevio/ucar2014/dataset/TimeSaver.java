/*
 * ORMLite row that pairs an activity name with an elapsed-time count for one event and client. The
 * database supplies the ID, and the class adds only getters and setters.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class TimeSaver implements Serializable {

	private static final long serialVersionUID = 8314973778065688587L;


	/**
	 * Assigned by the database on insert; reads 0 on an object that has not been saved.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	
	@DatabaseField(columnName = "elapsedTime")
	private long elapsedTime;

	@DatabaseField(columnName = "activityName")
	private String activityName;
	
	/**
	 * NOT NULL along with appClientID, so both need values before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
}
