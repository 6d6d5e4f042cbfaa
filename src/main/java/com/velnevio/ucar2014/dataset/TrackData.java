/*
 * ORMLite row for a track, keyed by t and scoped to one event and client. Its short-named columns
 * are read through descriptive getters and written through short setters.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class TrackData implements Serializable{

	
	private static final long serialVersionUID = -4276624680140566136L;

	/**
	 * Primary key, read by getTrackId and written by setT.
	 */
	@DatabaseField(columnName = "t", id = true)
	public String t = null;
	
	/**
	 * NOT NULL like appClientID; both need values before saving.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	
	@DatabaseField(columnName = "tT")
	public String tT = null;
	
	@DatabaseField(columnName = "tN")
	public String tN = null;
	
	@DatabaseField(columnName = "tNa")
	public String tNa = null;
	
	@DatabaseField(columnName = "tD")
	public String tD = null;

	
	
	public String getTrackId() {
		return t;
	}

	public void setT(String string) {
		this.t = string;		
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

	/**
	 * Getters map to fields as follows: getChangeToken reads tT, getNumber reads tN, getName reads
	 * tNa and getDescription reads tD. The matching setters are setTT, setTN, setTNa and setTD.
	 */
	public String getChangeToken() {
		return tT;
	}

	public void setTT(String string) {
		this.tT = string;		
	}

	public String getNumber() {
		return tN;
	}

	public void setTN(String string) {
		this.tN = string;		
	}

	public String getName() {
		return tNa;
	}

	public void setTNa(String string) {
		this.tNa = string;		
	}

	public String getDescription() {
		return tD;
	}

	public void setTD(String string) {
		this.tD = string;
	}
}
