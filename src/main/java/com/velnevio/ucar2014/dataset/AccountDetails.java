/*
 * Maps one ORMLite table whose rows hold a generated numeric key, twenty-seven Account* and
 * AccountShare* string columns, the appEventID and appClientID strings, and seventeen boolean
 * flags that all start false. Outside copyUserData, every method is plain field access: setters
 * store what they are given, null included, with no checks, and getters return the stored value.
 * copyUserData is the one place that moves state between two instances, and it moves only the
 * flags. That lets a newly parsed row take over a stored row's flags before it is saved. Being
 * Serializable, a whole row can be written and read back through Java serialization, with the
 * stream tied to serialVersionUID.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The logged-in user's account, one row per app client and event. The Account* fields come from
 * the server; the boolean flags are local state.
 */
@DatabaseTable
public class AccountDetails implements Serializable {

	/**
	 * Fixes the Java serialization stream identity. If this value changes, rows serialized under
	 * the old value fail to read back with InvalidClassException. If fields are added while it
	 * stays the same, old streams still load, and the new fields are left null or false because
	 * field initializers do not run on deserialization.
	 */
	private static final long serialVersionUID = 5180429770512377042L;

	/**
	 * Key column. With generatedId, ORMLite lets the database assign the value when a row is
	 * created and writes it back into this field, so a new object holds 0 until then. copyUserData
	 * leaves it alone, so each instance keeps its own key.
	 */
	@DatabaseField(columnName="id", generatedId=true)							private long id;
	/**
	 * Ordinary string columns, not keys. The table declares no unique constraint on them, so rows
	 * are told apart only by the generated id.
	 */
	@DatabaseField(columnName="AccountID")										private String accountID = null;
	@DatabaseField(columnName="AccountKey")										private String accountKey = null;
	@DatabaseField(columnName="AccountEventID")									private String accountEventID = null;
	@DatabaseField(columnName="AccountClientID")								private String accountClientID = null;
	@DatabaseField(columnName="AccountFirstName")								private String accountFirstName = null;
	@DatabaseField(columnName="AccountLastName")								private String accountLastName = null;
	@DatabaseField(columnName="AccountEmail")									private String accountEmail = null;
	@DatabaseField(columnName="AccountPosition")								private String accountPosition = null;
	@DatabaseField(columnName="AccountOrganization")							private String accountOrganization = null;
	@DatabaseField(columnName="AccountCity")									private String accountCity = null;
	@DatabaseField(columnName="AccountState")									private String accountState = null;
	@DatabaseField(columnName="AccountCountry")									private String accountCountry = null;
	@DatabaseField(columnName="AccountTelephoneCell")							private String accountTelephoneCell = null;
	@DatabaseField(columnName="AccountTelephoneOffice")							private String accountTelephoneOffice = null;
	@DatabaseField(columnName="AccountAccessLevel")								private String accountAccessLevel = null;
	@DatabaseField(columnName="AccountUCodesPDF")								private String accountUCodesPDF = null;
	/**
	 * The AccountShare* group is separate from the Account* group above. These are separate
	 * columns, each with its own accessor pair, so setting one group never changes the other.
	 */
	@DatabaseField(columnName="AccountShareFlag")								private String accountShareFlag = null;
	@DatabaseField(columnName="AccountShareFirstName")							private String accountShareFirstName = null;
	@DatabaseField(columnName="AccountShareLastName")							private String accountShareLastName = null;
	@DatabaseField(columnName="AccountSharePosition")							private String accountSharePosition = null;
	@DatabaseField(columnName="AccountShareOrganization")						private String accountShareOrganization = null;
	@DatabaseField(columnName="AccountShareCity")								private String accountShareCity = null;
	@DatabaseField(columnName="AccountShareState")								private String accountShareState = null;
	@DatabaseField(columnName="AccountShareCountry")							private String accountShareCountry = null;
	@DatabaseField(columnName="AccountShareEmail")								private String accountShareEmail = null;
	@DatabaseField(columnName="AccountShareTelephoneCell")						private String accountShareTelephoneCell = null;
	@DatabaseField(columnName="AccountShareTelephoneOffice")					private String accountShareTelephoneOffice = null;
	/**
	 * Unlike the same two columns in AppUser and AttendeeData, these carry no canBeNull=false, so
	 * a row can be saved with either one still null.
	 */
	@DatabaseField(columnName="appEventID")										private String appEventID = null;
	@DatabaseField(columnName="appClientID")									private String appClientID = null;
	/**
	 * From here down, every field is a boolean column starting false. The seventeen of them are
	 * exactly the set copyUserData copies, so a flag added here is lost when a parsed row replaces
	 * a stored one, unless copyUserData gets a matching line.
	 */
	@DatabaseField(columnName="privacySigned")									private boolean privacySigned = false;
	@DatabaseField(columnName="frontMatterSigned")								private boolean frontMatterSigned = false;
	@DatabaseField(columnName="manualSyncPref")									private boolean manualSyncPref = false;
	@DatabaseField(columnName="saveAudioFiles")									private boolean saveAudioFiles = false;
	@DatabaseField(columnName="autoPlayAudio")									private boolean autoPlayAudio = false;
	@DatabaseField(columnName="shareProfileEntered")							private boolean shareProfileEntered = false;
	@DatabaseField(columnName="accountShareOptionSet")							private boolean accountShareOptionSet = false;
	@DatabaseField(columnName="basicProfilePosted")								private boolean basicProfilePosted = false;
	@DatabaseField(columnName="shareProfilePosted")								private boolean shareProfilePosted = false;
	/**
	 * The *Downloaded flags are carried over the same way as the flags above. A freshly parsed row
	 * therefore inherits them instead of going back to false.
	 */
	@DatabaseField(columnName="eventInfoDownloaded")							private boolean eventInfoDownloaded = false;
	@DatabaseField(columnName="exhibitorsDownloaded")							private boolean exhibitorsDownloaded = false;
	@DatabaseField(columnName="postersDownloaded")								private boolean postersDownloaded = false;
	@DatabaseField(columnName="attendeesDownloaded")							private boolean attendeesDownloaded = false;
	@DatabaseField(columnName="appUserDownloaded")								private boolean appUserDownloaded = false;
	@DatabaseField(columnName="configInfoDownloaded")							private boolean configInfoDownloaded = false;
	@DatabaseField(columnName="newsDownloaded")									private boolean newsDownloaded = false;
	@DatabaseField(columnName="tasksDownloaded")								private boolean tasksDownloaded = false;

	/**
	 * Carries the local flags of the stored row over to a freshly parsed one.
	 */
	public static void copyUserData(AccountDetails target, AccountDetails source) {
		// Fields are copied one by one, with target first and source second. Swapping the
		// arguments would copy the parsed row's false defaults over the stored flags. Example:
		// stored privacySigned is true and parsed privacySigned is false; copyUserData(parsed,
		// stored) leaves parsed.privacySigned true. The target's id and string columns are left as
		// they are. A null argument throws NullPointerException at the first assignment, before
		// any flag is copied.
		target.privacySigned = source.privacySigned;
		target.frontMatterSigned = source.frontMatterSigned;
		target.manualSyncPref = source.manualSyncPref;
		target.saveAudioFiles = source.saveAudioFiles;
		target.autoPlayAudio = source.autoPlayAudio;
		target.shareProfileEntered = source.shareProfileEntered;
		target.accountShareOptionSet = source.accountShareOptionSet;
		target.basicProfilePosted = source.basicProfilePosted;
		target.shareProfilePosted = source.shareProfilePosted;
		target.eventInfoDownloaded = source.eventInfoDownloaded;
		target.exhibitorsDownloaded = source.exhibitorsDownloaded;
		target.postersDownloaded = source.postersDownloaded;
		target.attendeesDownloaded = source.attendeesDownloaded;
		target.appUserDownloaded = source.appUserDownloaded;
		target.configInfoDownloaded = source.configInfoDownloaded;
		target.newsDownloaded = source.newsDownloaded;
		target.tasksDownloaded = source.tasksDownloaded;
	}

	/**
	 * None of the accessors below copies or checks values. A setter called with null stores null,
	 * and the matching getter then returns null.
	 */
	public String getAccountID() {return accountID;}
	public void setAccountID(String accountID) {this.accountID = accountID;}
	public String getAccountKey() {return accountKey;}
	public void setAccountKey(String accountKey) {this.accountKey = accountKey;}
	public String getAccountEventID() {return accountEventID;}
	public void setAccountEventID(String accountEventID) {this.accountEventID = accountEventID;}
	public String getAccountClientID() {return accountClientID;}
	public void setAccountClientID(String accountClientID) {this.accountClientID = accountClientID;}
	public String getAccountFirstName() {return accountFirstName;}
	public void setAccountFirstName(String accountFirstName) {this.accountFirstName = accountFirstName;}
	public String getAccountLastName() {return accountLastName;}
	public void setAccountLastName(String accountLastName) {this.accountLastName = accountLastName;}
	public String getAccountEmail() {return accountEmail;}
	public void setAccountEmail(String accountEmail) {this.accountEmail = accountEmail;}
	public String getAccountPosition() {return accountPosition;}
	public void setAccountPosition(String accountPosition) {this.accountPosition = accountPosition;}
	public String getAccountOrganization() {return accountOrganization;}
	public void setAccountOrganization(String accountOrganization) {this.accountOrganization = accountOrganization;}
	public String getAccountCity() {return accountCity;}
	public void setAccountCity(String accountCity) {this.accountCity = accountCity;}
	public String getAccountState() {return accountState;}
	public void setAccountState(String accountState) {this.accountState = accountState;}
	public String getAccountCountry() {return accountCountry;}
	public void setAccountCountry(String accountCountry) {this.accountCountry = accountCountry;}
	public String getAccountTelephoneCell() {return accountTelephoneCell;}
	public void setAccountTelephoneCell(String accountTelephoneCell) {this.accountTelephoneCell = accountTelephoneCell;}
	public String getAccountTelephoneOffice() {return accountTelephoneOffice;}
	public void setAccountTelephoneOffice(String accountTelephoneOffice) {this.accountTelephoneOffice = accountTelephoneOffice;}
	public String getAccountAccessLevel() {return accountAccessLevel;}
	public void setAccountAccessLevel(String accountAccessLevel) {this.accountAccessLevel = accountAccessLevel;}
	public void setAccountUCodesPDF(String accountUCodesPDF) {this.accountUCodesPDF = accountUCodesPDF;}
	public String getAccountShareFlag() {return accountShareFlag;}
	public void setAccountShareFlag(String accountShareFlag) {this.accountShareFlag = accountShareFlag;}
	public String getAccountShareFirstName() {return accountShareFirstName;}
	public void setAccountShareFirstName(String accountShareFirstName) {this.accountShareFirstName = accountShareFirstName;}
	public String getAccountShareLastName() {return accountShareLastName;}
	public void setAccountShareLastName(String accountShareLastName) {this.accountShareLastName = accountShareLastName;}
	public String getAccountSharePosition() {return accountSharePosition;}
	public void setAccountSharePosition(String accountSharePosition) {this.accountSharePosition = accountSharePosition;}
	public String getAccountShareOrganization() {return accountShareOrganization;}
	public void setAccountShareOrganization(String accountShareOrganization) {this.accountShareOrganization = accountShareOrganization;}
	public String getAccountShareCity() {return accountShareCity;}
	public void setAccountShareCity(String accountShareCity) {this.accountShareCity = accountShareCity;}
	public String getAccountShareState() {return accountShareState;}
	public void setAccountShareState(String accountShareState) {this.accountShareState = accountShareState;}
	public String getAccountShareCountry() {return accountShareCountry;}
	public void setAccountShareCountry(String accountShareCountry) {this.accountShareCountry = accountShareCountry;}
	public String getAccountShareEmail() {return accountShareEmail;}
	public void setAccountShareEmail(String accountShareEmail) {this.accountShareEmail = accountShareEmail;}
	public String getAccountShareTelephoneCell() {return accountShareTelephoneCell;}
	public void setAccountShareTelephoneCell(String accountShareTelephoneCell) {this.accountShareTelephoneCell = accountShareTelephoneCell;}
	public String getAccountShareTelephoneOffice() {return accountShareTelephoneOffice;}
	public void setAccountShareTelephoneOffice(String accountShareTelephoneOffice) {this.accountShareTelephoneOffice = accountShareTelephoneOffice;}
	/**
	 * appEventID and appClientID are separate from accountEventID and accountClientID. Each pair
	 * reads and writes its own columns, and nothing here keeps them equal.
	 */
	public String getAppEventID() {return appEventID;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public String getAppClientID() {return appClientID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
	/**
	 * These boolean accessors act on the same fields copyUserData copies. A change made through a
	 * setter on the stored row is what a later copy carries over to the replacement row.
	 */
	public boolean isPrivacySigned() {return privacySigned;}
	public void setPrivacySigned(boolean privacySigned) {this.privacySigned = privacySigned;}
	public boolean isFrontMatterSigned() {return frontMatterSigned;}
	public void setFrontMatterSigned(boolean frontMatterSigned) {this.frontMatterSigned = frontMatterSigned;}
	public boolean isManualSyncPref() {return manualSyncPref;}
	public void setManualSyncPref(boolean manualSyncPref) {this.manualSyncPref = manualSyncPref;}
	public boolean isSaveAudioFiles() {return saveAudioFiles;}
	public void setSaveAudioFiles(boolean saveAudioFiles) {this.saveAudioFiles = saveAudioFiles;}
	public boolean isAutoPlayAudio() {return autoPlayAudio;}
	public void setAutoPlayAudio(boolean autoPlayAudio) {this.autoPlayAudio = autoPlayAudio;}
	public boolean isShareProfileEntered() {return shareProfileEntered;}
	public void setShareProfileEntered(boolean shareProfileEntered) {this.shareProfileEntered = shareProfileEntered;}
	public boolean isAccountShareOptionSet() {return accountShareOptionSet;}
	public void setAccountShareOptionSet(boolean accountShareOptionSet) {this.accountShareOptionSet = accountShareOptionSet;}
	public void setBasicProfilePosted(boolean basicProfilePosted) {this.basicProfilePosted = basicProfilePosted;}
	public void setShareProfilePosted(boolean shareProfilePosted) {this.shareProfilePosted = shareProfilePosted;}
	/**
	 * Each *Downloaded getter only reports the stored flag. Nothing in this class sets it from the
	 * data itself, so it stays false until a caller sets it or copyUserData brings it over.
	 */
	public boolean isEventInfoDownloaded() {return eventInfoDownloaded;}
	public void setEventInfoDownloaded(boolean eventInfoDownloaded) {this.eventInfoDownloaded = eventInfoDownloaded;}
	public boolean isExhibitorsDownloaded() {return exhibitorsDownloaded;}
	public void setExhibitorsDownloaded(boolean exhibitorsDownloaded) {this.exhibitorsDownloaded = exhibitorsDownloaded;}
	public boolean isPostersDownloaded() {return postersDownloaded;}
	public void setPostersDownloaded(boolean postersDownloaded) {this.postersDownloaded = postersDownloaded;}
	public boolean isAttendeesDownloaded() {return attendeesDownloaded;}
	public void setAttendeesDownloaded(boolean attendeesDownloaded) {this.attendeesDownloaded = attendeesDownloaded;}
	public boolean isAppUserDownloaded() {return appUserDownloaded;}
	public void setAppUserDownloaded(boolean appUserDownloaded) {this.appUserDownloaded = appUserDownloaded;}
	public boolean isConfigInfoDownloaded() {return configInfoDownloaded;}
	public void setConfigInfoDownloaded(boolean configInfoDownloaded) {this.configInfoDownloaded = configInfoDownloaded;}
	public boolean isNewsDownloaded() {return newsDownloaded;}
	public void setNewsDownloaded(boolean newsDownloaded) {this.newsDownloaded = newsDownloaded;}
	public boolean isTasksDownloaded() {return tasksDownloaded;}
	public void setTasksDownloaded(boolean tasksDownloaded) {this.tasksDownloaded = tasksDownloaded;}
}
