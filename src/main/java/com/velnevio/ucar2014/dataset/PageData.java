/*
 * Stores one event-info page as an ORMLite row whose numeric id the database generates, keeping
 * label and info exactly as given. The event and client id columns are declared not-null, so both
 * setters must run before the row is written.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An event-info page. type: "0" html in info, "1" sponsors, "2" info is a URL, "3" maps.
 */
@DatabaseTable
public class PageData {

	/**
	 * Assigned by ORMLite on insert; there is no getter, so pages are not looked up by this id
	 * through this class.
	 */
	@DatabaseField(columnName="id", generatedId=true)								private long id;
	@DatabaseField(columnName="type")												private String type = null;
	@DatabaseField(columnName="label")												private String label = null;
	@DatabaseField(columnName="info")												private String info = null;
	@DatabaseField(canBeNull=false, columnName="appEventID") 						private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 						private String appClientID = null;

	public String getType() {return type;}
	public void setType(String type) {this.type = type;}
	public String getLabel() {return label;}
	public void setLabel(String label) {this.label = label;}
	public String getInfo() {return info;}
	public void setInfo(String info) {this.info = info;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
}
