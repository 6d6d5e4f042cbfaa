/*
 * Maps an ORMLite table of attendees keyed by attendeeID. Each row holds name, place, expertise,
 * biography, status, timestamp and credentials strings, a local bookmarked string, and required
 * event and client ids. Every method is a plain accessor with no checks.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An attendee of the event. bookmarked is local ("0"/"1") and kept across syncs.
 */
@DatabaseTable
public class AttendeeData implements Serializable {

	private static final long serialVersionUID = -2266853947405412710L;

	/**
	 * The key is supplied by the caller, not generated. Creating a second row with the same
	 * attendeeID fails as a duplicate, and update and delete look the row up by it, so it must be
	 * set first.
	 */
	@DatabaseField(columnName="attendeeID", id=true)								private String attendeeID = null;
	@DatabaseField(columnName="firstName")											private String firstName = null;
	@DatabaseField(columnName="lastName")											private String lastName = null;
	@DatabaseField(columnName="company")											private String company = null;
	@DatabaseField(columnName="city")												private String city = null;
	@DatabaseField(columnName="state")												private String state = null;
	@DatabaseField(columnName="country")											private String country = null;
	@DatabaseField(columnName="expertizeArea")										private String expertizeArea = null;
	@DatabaseField(columnName="biography")											private String biography = null;
	@DatabaseField(columnName="status")												private String status = null;
	/**
	 * Stored as text like the other columns. Nothing here checks that it holds a number.
	 */
	@DatabaseField(columnName="unixStamp")											private String unixStamp = null;
	@DatabaseField(columnName="credentials")										private String credentials = null;
	/**
	 * As in AppUser, the "0" default belongs to the table column. A new object holds null here
	 * until setBookmarked is called.
	 */
	@DatabaseField(columnName="bookmarked", defaultValue="0")						private String bookmarked = null;
	/**
	 * These are NOT NULL columns. Saving a row before both setters have run is rejected by the
	 * database.
	 */
	@DatabaseField(canBeNull=false, columnName="appEventID") 						private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 						private String appClientID = null;

	public String getAttendeeID() {return attendeeID;}
	public void setAttendeeID(String attendeeID) {this.attendeeID = attendeeID;}
	public String getFirstName() {return firstName;}
	public void setFirstName(String firstName) {this.firstName = firstName;}
	public String getLastName() {return lastName;}
	public void setLastName(String lastName) {this.lastName = lastName;}
	public String getCompany() {return company;}
	public void setCompany(String company) {this.company = company;}
	public String getCity() {return city;}
	public void setCity(String city) {this.city = city;}
	public String getState() {return state;}
	public void setState(String state) {this.state = state;}
	public String getCountry() {return country;}
	public void setCountry(String country) {this.country = country;}
	public String getExpertizeArea() {return expertizeArea;}
	public void setExpertizeArea(String expertizeArea) {this.expertizeArea = expertizeArea;}
	public String getBiography() {return biography;}
	public void setBiography(String biography) {this.biography = biography;}
	public void setStatus(String status) {this.status = status;}
	public void setUnixStamp(String unixStamp) {this.unixStamp = unixStamp;}
	public void setCredentials(String credentials) {this.credentials = credentials;}
	public String getBookmarked() {return bookmarked;}
	public void setBookmarked(String bookmarked) {this.bookmarked = bookmarked;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
}
