package com.velnevio.ucar2014.banners;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One banner image for an event, with one URL per screen orientation. Rows are matched by client
 * ID, event ID and bType when a banner is picked.
 */
public class BannerData implements Serializable {
	
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	/**
	 * Required column: storing a row with this still null makes the insert fail, so it must be set
	 * before saving.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
   
	@DatabaseField(columnName = "bType")
	private String bType = null;
	
	/**
	 * portURL is shown in portrait and landURL in landscape; each must be set for the orientation
	 * it serves.
	 */
	@DatabaseField(columnName = "portURL")
	private String portURL = null;
	
	@DatabaseField(columnName = "landURL")
	private String landURL = null;
	
	public static final String MORE_INFO = "More Info";
	public static final String POSTERS = "Posters";
	public static final String PRESENTATIONS = "Presentations";

	public BannerData() {
		
	}
	
	/**
	 * @return the bType
	 */
	public String getBType() {
		return bType;
	}

	/**
	 * @param bType the bType to set
	 */
	public void setBType(String bType) {
		this.bType = bType;
	}

	/**
	 * @return the appEventID
	 */
	public String getAppEventID() {
		return appEventID;
	}

	/**
	 * @param appEventID the appEventID to set
	 */
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	/**
	 * @return the appClientID
	 */
	public String getAppClientID() {
		return appClientID;
	}

	/**
	 * @param appClientID the appClientID to set
	 */
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * @return the portURL
	 */
	public String getPortURL() {
		return portURL;
	}

	/**
	 * @param portURL the portURL to set
	 */
	public void setPortURL(String portURL) {
		this.portURL = portURL;
	}

	/**
	 * @return the landURL
	 */
	public String getLandURL() {
		return landURL;
	}

	/**
	 * @param landURL the landURL to set
	 */
	public void setLandURL(String landURL) {
		this.landURL = landURL;
	}

}
