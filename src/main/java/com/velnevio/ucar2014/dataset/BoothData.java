/*
 * Maps one exhibitor booth to an ORMLite table row keyed by boothID, with every value held as
 * text, including the flags, colour, map and ordering fields. Callers fill an instance through the
 * setters, ORMLite stores it, and readers get the values back through the getters. Each row also
 * carries the event and client IDs it belongs to. The class declares no constructor, so the
 * implicit no-argument one that ORMLite needs to build instances from rows is available; adding a
 * constructor with arguments would require keeping a no-argument one as well.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An exhibitor's booth. bookmarked, visited, synched and bitly are local and kept across syncs;
 * the flags use "0" and "1".
 */
@DatabaseTable
public class BoothData implements Serializable {

	/**
	 * Pins the serialized form's version number; if it changes, booths serialized under the old
	 * number fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6472018795305412281L;

	/**
	 * id=true makes boothID the primary key, and it is not generated, so it must be set before the
	 * row is created; ORMLite's update, delete and queryForId work through this value, and two
	 * booths with the same ID cannot both exist in the table. The explicit columnName on this and
	 * every field below keeps the column name fixed even if the Java field is renamed.
	 */
	@DatabaseField(columnName="boothID", id=true)									private String boothID = null;
	/**
	 * A column of its own beside boothID; no field here is marked unique, so the same companyID
	 * can appear on several booth rows.
	 */
	@DatabaseField(columnName="companyID")											private String companyID = null;
	@DatabaseField(columnName="companyName")										private String companyName = null;
	@DatabaseField(columnName="companyBoothNumber")									private String companyBoothNumber = null;
	@DatabaseField(columnName="companyDescriptionLong")								private String companyDescriptionLong = null;
	@DatabaseField(columnName="companyEmail")										private String companyEmail = null;
	@DatabaseField(columnName="companyTelephone")									private String companyTelephone = null;
	@DatabaseField(columnName="companyWebsite")										private String companyWebsite = null;
	@DatabaseField(columnName="companyFacebook")									private String companyFacebook = null;
	@DatabaseField(columnName="companyTwitter")										private String companyTwitter = null;
	@DatabaseField(columnName="companyLinkedIn")									private String companyLinkedIn = null;
	@DatabaseField(columnName="companyAddress1")									private String companyAddress1 = null;
	@DatabaseField(columnName="companyAddress2")									private String companyAddress2 = null;
	@DatabaseField(columnName="companyAddress3")									private String companyAddress3 = null;
	@DatabaseField(columnName="companyCity")										private String companyCity = null;
	@DatabaseField(columnName="companyState")										private String companyState = null;
	@DatabaseField(columnName="companyKeywords")									private String companyKeywords = null;
	/**
	 * The column and accessors keep this spelling, so any query that names the column must use it
	 * exactly as written.
	 */
	@DatabaseField(columnName="companyLogoRastor")									private String companyLogoRastor = null;
	@DatabaseField(columnName="bitmapURL")											private String bitmapURL = null;
	@DatabaseField(columnName="exLogo1")											private String exLogo1 = null;
	@DatabaseField(columnName="exLogo2")											private String exLogo2 = null;
	@DatabaseField(columnName="mapCoords")											private String mapCoords = null;
	@DatabaseField(columnName="boothOrderModifier")									private String boothOrderModifier = null;
	@DatabaseField(columnName="isExhibitor")										private String isExhibitor = null;
	@DatabaseField(columnName="isSponsor")											private String isSponsor = null;
	@DatabaseField(columnName="sponsorLevel")										private String sponsorLevel = null;
	@DatabaseField(columnName="sponsorLevelLabel")									private String sponsorLevelLabel = null;
	@DatabaseField(columnName="boothColor")											private String boothColor = null;
	@DatabaseField(columnName="boothAction")										private String boothAction = null;
	@DatabaseField(columnName="boothURL")											private String boothURL = null;
	/**
	 * The default is part of the column definition that ORMLite writes when it creates the table,
	 * while the Java field starts as null; the two are separate, so an instance that was built in
	 * code and not loaded from the table reads null here.
	 */
	@DatabaseField(columnName="bookmarked", defaultValue="0")						private String bookmarked = null;
	@DatabaseField(columnName="visited", defaultValue="0")							private String visited = null;
	/**
	 * Unlike bookmarked and visited, this flag's column default is "1".
	 */
	@DatabaseField(columnName="synched", defaultValue="1")							private String synched = null;
	@DatabaseField(columnName="bitly")												private String bitly = null;
	/**
	 * This column and appClientID are NOT NULL, so a booth whose event or client ID was never set
	 * is rejected by the database when it is created or updated.
	 */
	@DatabaseField(canBeNull=false, columnName="appEventID") 						private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 						private String appClientID = null;

	/**
	 * Every getter returns the stored text unchanged, and every setter stores its argument without
	 * checks, so null or empty values pass straight through to the column.
	 */
	public String getBoothID() {return boothID;}
	public void setBoothID(String boothID) {this.boothID = boothID;}
	public String getCompanyID() {return companyID;}
	public void setCompanyID(String companyID) {this.companyID = companyID;}
	public String getCompanyName() {return companyName;}
	public void setCompanyName(String companyName) {this.companyName = companyName;}
	public String getCompanyBoothNumber() {return companyBoothNumber;}
	public void setCompanyBoothNumber(String companyBoothNumber) {this.companyBoothNumber = companyBoothNumber;}
	public String getCompanyDescriptionLong() {return companyDescriptionLong;}
	public void setCompanyDescriptionLong(String companyDescriptionLong) {this.companyDescriptionLong = companyDescriptionLong;}
	public String getCompanyEmail() {return companyEmail;}
	public void setCompanyEmail(String companyEmail) {this.companyEmail = companyEmail;}
	public String getCompanyTelephone() {return companyTelephone;}
	public void setCompanyTelephone(String companyTelephone) {this.companyTelephone = companyTelephone;}
	public String getCompanyWebsite() {return companyWebsite;}
	public void setCompanyWebsite(String companyWebsite) {this.companyWebsite = companyWebsite;}
	public String getCompanyFacebook() {return companyFacebook;}
	public void setCompanyFacebook(String companyFacebook) {this.companyFacebook = companyFacebook;}
	public String getCompanyTwitter() {return companyTwitter;}
	public void setCompanyTwitter(String companyTwitter) {this.companyTwitter = companyTwitter;}
	public String getCompanyLinkedIn() {return companyLinkedIn;}
	public void setCompanyLinkedIn(String companyLinkedIn) {this.companyLinkedIn = companyLinkedIn;}
	public String getCompanyAddress1() {return companyAddress1;}
	public void setCompanyAddress1(String companyAddress1) {this.companyAddress1 = companyAddress1;}
	public String getCompanyAddress2() {return companyAddress2;}
	public void setCompanyAddress2(String companyAddress2) {this.companyAddress2 = companyAddress2;}
	public String getCompanyAddress3() {return companyAddress3;}
	public void setCompanyAddress3(String companyAddress3) {this.companyAddress3 = companyAddress3;}
	public String getCompanyCity() {return companyCity;}
	public void setCompanyCity(String companyCity) {this.companyCity = companyCity;}
	public String getCompanyState() {return companyState;}
	public void setCompanyState(String companyState) {this.companyState = companyState;}
	public String getCompanyKeywords() {return companyKeywords;}
	public void setCompanyKeywords(String companyKeywords) {this.companyKeywords = companyKeywords;}
	public String getCompanyLogoRastor() {return companyLogoRastor;}
	public void setCompanyLogoRastor(String companyLogoRastor) {this.companyLogoRastor = companyLogoRastor;}
	public String getBitmapURL() {return bitmapURL;}
	public void setBitmapURL(String bitmapURL) {this.bitmapURL = bitmapURL;}
	public String getExLogo1() {return exLogo1;}
	public void setExLogo1(String exLogo1) {this.exLogo1 = exLogo1;}
	public String getExLogo2() {return exLogo2;}
	public void setExLogo2(String exLogo2) {this.exLogo2 = exLogo2;}
	public String getMapCoords() {return mapCoords;}
	public void setMapCoords(String mapCoords) {this.mapCoords = mapCoords;}
	public String getBoothOrderModifier() {return boothOrderModifier;}
	public void setBoothOrderModifier(String boothOrderModifier) {this.boothOrderModifier = boothOrderModifier;}
	public void setIsExhibitor(String isExhibitor) {this.isExhibitor = isExhibitor;}
	public void setIsSponsor(String isSponsor) {this.isSponsor = isSponsor;}
	public void setSponsorLevel(String sponsorLevel) {this.sponsorLevel = sponsorLevel;}
	public String getSponsorLevelLabel() {return sponsorLevelLabel;}
	public void setSponsorLevelLabel(String sponsorLevelLabel) {this.sponsorLevelLabel = sponsorLevelLabel;}
	public void setBoothColor(String boothColor) {this.boothColor = boothColor;}
	public void setBoothAction(String boothAction) {this.boothAction = boothAction;}
	public void setBoothURL(String boothURL) {this.boothURL = boothURL;}
	/**
	 * These local flags are plain strings with no boolean conversion, so callers compare the text
	 * themselves.
	 */
	public String getBookmarked() {return bookmarked;}
	public void setBookmarked(String bookmarked) {this.bookmarked = bookmarked;}
	public String getVisited() {return visited;}
	public void setVisited(String visited) {this.visited = visited;}
	public String getSynched() {return synched;}
	public void setSynched(String synched) {this.synched = synched;}
	public String getBitly() {return bitly;}
	public void setBitly(String bitly) {this.bitly = bitly;}
	/**
	 * These two setters have no matching getters; they must be called before each save because the
	 * columns they fill are NOT NULL.
	 */
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
}
