/*
 * ORMLite-mapped row for one achievement, with every column held as a String behind plain getters
 * and setters. The id column is the primary key, so createOrUpdate replaces a row with the same
 * id; appEventID and appClientID are declared not null, which is why AchievementBatchWriter fills
 * them from the conference before saving.
 */
package com.velnevio.ucar2014.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class AchievementData implements Serializable {

	@DatabaseField (columnName = "id", id = true)
	private String id = null;

	@DatabaseField (columnName = "appEventID", canBeNull = false)
	private String appEventID = null;

	@DatabaseField (columnName = "appClientID", canBeNull = false)
	private String appClientID = null;

	/**
	 * Id of the task this achievement belongs to; the batch writer looks the task up by it.
	 */
	@DatabaseField (columnName = "tid")
	private String tid = null;

	@DatabaseField (columnName = "status")
	private String status = null;

	@DatabaseField (columnName = "atmpts")
	private String atmpts = null;	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAtmpts() {
		return atmpts;
	}

	public void setAtmpts(String atmpts) {
		this.atmpts = atmpts;
	}

	@Override
	public String toString() {
		return "AchievementData [id=" + id + ", appEventID=" + appEventID
				+ ", appClientID=" + appClientID + ", tid=" + tid
				+ ", status=" + status + ", atmpts=" + atmpts + "]";
	}
	
}
