/*
 * ORMLite row for a session, holding its number, name, start and end times in two forms, and a
 * change token, scoped to one event and client. Values are read through getSession… getters and
 * written through short setters, and the column fields are also public.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class SessionData implements Serializable{

	private static final long serialVersionUID = 3999752708796740400L;

  	/**
  	 * Primary key, returned by getSessionID and written by setId.
  	 */
  	@DatabaseField(columnName = "sessionID", id = true)
	public String id = null;
  	
	/**
	 * NOT NULL together with appClientID; set both before saving.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
  	
	@DatabaseField(columnName = "sessionChangeToken")
	public String changeToken = null;
  	
	@DatabaseField(columnName = "sessionNumber")
	public String number = null;
  	
	@DatabaseField(columnName = "sessionName")
	public String name = null;
  	
	/**
	 * Each time is stored both as a display-form column and as a Unix-time column, all as Strings.
	 * Nothing here parses them or keeps each pair consistent, so setting one leaves its partner
	 * unchanged.
	 */
	@DatabaseField(columnName = "sessionTimeStart")
	public String timeStart = null;
  	
	@DatabaseField(columnName = "sessionTimeEnd")
	public String timeEnd = null;
  	
	@DatabaseField(columnName = "sessionTimeStartUnixTime")
	public String timeStartUT = null;
  	
	@DatabaseField(columnName = "sessionTimeEndUnixTime")
	public String timeEndUT = null;
	
  public String getSessionID() {
    return id;
  } 
  public String getSessionChangeToken() {
    return changeToken;
  }
  public String getSessionNumber() {
    return number;
  }
  public String getSessionName() {
    return name;
  }
  public String getSessionTimeStart() {
    return timeStart;
  }
  public String getSessionTimeEnd() {
    return timeEnd;
  }
    
  public String getSessionTimeStartUnixTime() {
    return timeStartUT;
  }
  public String getSessionTimeEndUnixTime() {
    return timeEndUT;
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
 * These setters pair with the getSession… getters; for example, setTimeStartUT feeds
 * getSessionTimeStartUnixTime and setTimeEndUT feeds getSessionTimeEndUnixTime.
 */
public void setId(String string) {
	this.id = string;
	
}
public void setChangeToken(String string) {
	this.changeToken = string;
}
public void setNumber(String string) {
	this.number = string;	
}
public void setName(String string) {
	this.name = string;	
}
public void setTimeStart(String string) {
	this.timeStart = string;
}
public void setTimeEnd(String string) {
	this.timeEnd = string;
}
public void setTimeStartUT(String string) {
	this.timeStartUT = string;
}
public void setTimeEndUT(String string) {
	this.timeEndUT = string;
}
  
  
}
