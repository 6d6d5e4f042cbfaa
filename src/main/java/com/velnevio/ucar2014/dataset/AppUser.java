/*
 * Maps an ORMLite table of app users keyed by accountID. Each row holds profile strings, a photo
 * value, two local string flags, and the event and client ids that must be set before the row is
 * stored. Every method is a plain accessor with no checks.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An app user who shared a profile. bookmarked and addedToContacts are local ("0"/"1") and kept
 * across syncs.
 */
@DatabaseTable
public class AppUser implements Serializable {

	private static final long serialVersionUID = 4130870166405872311L;

	/**
	 * id=true makes accountID a primary key that the caller supplies. Creating a second row with
	 * an accountID already stored fails as a duplicate, and update and delete find the row by this
	 * value, so it must be set before any of them.
	 */
	@DatabaseField(columnName="accountID", id=true)									private String accountID = null;
	@DatabaseField(columnName="firstName")											private String firstName = null;
	@DatabaseField(columnName="lastName")											private String lastName = null;
	@DatabaseField(columnName="position")											private String position = null;
	@DatabaseField(columnName="organization")										private String organization = null;
	@DatabaseField(columnName="city")												private String city = null;
	@DatabaseField(columnName="state")												private String state = null;
	@DatabaseField(columnName="country")											private String country = null;
	@DatabaseField(columnName="cellPhone")											private String cellPhone = null;
	@DatabaseField(columnName="officePhone")										private String officePhone = null;
	@DatabaseField(columnName="email")												private String email = null;
	@DatabaseField(columnName="photo")												private String photo = null;
	/**
	 * The column default "0" is declared in the table, but a new object still holds null here
	 * until setBookmarked is called. getBookmarked on an unsaved object therefore returns null,
	 * not "0".
	 */
	@DatabaseField(columnName="bookmarked", defaultValue="0")						private String bookmarked = null;
	@DatabaseField(columnName="addedToContacts", defaultValue="0")					private String addedToContacts = null;
	/**
	 * These are NOT NULL columns: a create or update with either value still null is rejected by
	 * the database. setAppEventID and setAppClientID therefore have to run before the row is
	 * saved.
	 */
	@DatabaseField(canBeNull=false, columnName="appEventID") 						private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 						private String appClientID = null;

	public String getAccountID() {return accountID;}
	public void setAccountID(String accountID) {this.accountID = accountID;}
	public String getFirstName() {return firstName;}
	public void setFirstName(String firstName) {this.firstName = firstName;}
	public String getLastName() {return lastName;}
	public void setLastName(String lastName) {this.lastName = lastName;}
	public String getPosition() {return position;}
	public void setPosition(String position) {this.position = position;}
	public String getOrganization() {return organization;}
	public void setOrganization(String organization) {this.organization = organization;}
	public String getCity() {return city;}
	public void setCity(String city) {this.city = city;}
	public String getState() {return state;}
	public void setState(String state) {this.state = state;}
	public String getCountry() {return country;}
	public void setCountry(String country) {this.country = country;}
	public String getCellPhone() {return cellPhone;}
	public void setCellPhone(String cellPhone) {this.cellPhone = cellPhone;}
	public String getOfficePhone() {return officePhone;}
	public void setOfficePhone(String officePhone) {this.officePhone = officePhone;}
	public String getEmail() {return email;}
	public void setEmail(String email) {this.email = email;}
	public String getPhoto() {return photo;}
	public void setPhoto(String photo) {this.photo = photo;}
	public String getBookmarked() {return bookmarked;}
	public void setBookmarked(String bookmarked) {this.bookmarked = bookmarked;}
	public String getAddedToContacts() {return addedToContacts;}
	public void setAddedToContacts(String addedToContacts) {this.addedToContacts = addedToContacts;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
}
