/*
 * Maps an ORMLite table of events: each row has a generated key, nineteen string columns and one
 * boolean. The class also implements IListItem, so an event can be shown directly as a list row.
 * The string columns hold identifiers, descriptive text, a start timestamp, port* and land*
 * values, and the loginLabels string that CreateAccountDelegate splits into fields for its hints
 * and labels. The IListItem methods read only eventName, eventDate and eventAlbumCover and return
 * fixed answers for everything else. As a result, event rows show no bookmark, size or timestamp,
 * and cannot be deleted through the list.
 */
package com.velnevio.ucar2014.dataset;

import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.velnevio.ucar2014.interfaces.IListItem;

import java.io.Serializable;

/**
 * One event of the container (es_container.db). The container feed refills the table; loggedIn is
 * local and carried over by AppInfoSaveTask.
 */
@DatabaseTable
public class AppInfo implements IListItem, Serializable {

	/**
	 * Serialization stream identity, as in the other row classes. Changing it stops previously
	 * serialized events from reading back.
	 */
	private static final long serialVersionUID = -3311536264361183212L;

	/**
	 * Database-assigned key. clientID and eventID below are ordinary columns with no unique
	 * constraint, so the key is the only thing telling rows apart.
	 */
	@DatabaseField(columnName="id", generatedId=true)								private long id;
	@DatabaseField(columnName="clientID")											private String clientID = null;
	@DatabaseField(columnName="eventID")											private String eventID = null;
	@DatabaseField(columnName="eventName")											private String eventName = null;
	@DatabaseField(columnName="eventCode")											private String eventCode = null;
	@DatabaseField(columnName="eventLoginStyle")									private String eventLoginStyle = null;
	@DatabaseField(columnName="eventDate")											private String eventDate = null;
	@DatabaseField(columnName="eventTopic")											private String eventTopic = null;
	@DatabaseField(columnName="eventAudience")										private String eventAudience = null;
	/**
	 * Held as text. A reader has to parse it, and a null or non-numeric value is stored unchanged.
	 */
	@DatabaseField(columnName="startUnixTimeStamp")									private String startUnixTimeStamp = null;
	@DatabaseField(columnName="eventAlbumCover")									private String eventAlbumCover = null;
	@DatabaseField(columnName="portBanner")											private String portBanner = null;
	@DatabaseField(columnName="landBanner")											private String landBanner = null;
	@DatabaseField(columnName="portMenu")											private String portMenu = null;
	@DatabaseField(columnName="landMenu")											private String landMenu = null;
	@DatabaseField(columnName="portSplash")											private String portSplash = null;
	@DatabaseField(columnName="landSplash")											private String landSplash = null;
	@DatabaseField(columnName="portSponsorSplash")									private String portSponsorSplash = null;
	@DatabaseField(columnName="landSponsorSplash")									private String landSponsorSplash = null;
	/**
	 * CreateAccountDelegate wraps this string in a SessionRecord and reads fields 16 to 19 and 24
	 * from it. The stored value therefore has to carry at least those fields for the
	 * create-account screen to get its hints and button text.
	 */
	@DatabaseField(columnName="loginLabels")										private String loginLabels = null;
	/**
	 * Starts false on each new object. A row rebuilt from the feed would lose the flag unless it
	 * is copied from the old row before saving.
	 */
	@DatabaseField(columnName="loggedIn")											private boolean loggedIn = false;

	public String getClientID() {return clientID;}
	public void setClientID(String clientID) {this.clientID = clientID;}
	public String getEventID() {return eventID;}
	public void setEventID(String eventID) {this.eventID = eventID;}
	public String getEventName() {return eventName;}
	public void setEventName(String eventName) {this.eventName = eventName;}
	public String getEventCode() {return eventCode;}
	public void setEventCode(String eventCode) {this.eventCode = eventCode;}
	public String getEventLoginStyle() {return eventLoginStyle;}
	public void setEventLoginStyle(String eventLoginStyle) {this.eventLoginStyle = eventLoginStyle;}
	/**
	 * Read back through getSubhead, which returns it as the subhead of the event's list row.
	 */
	public void setEventDate(String eventDate) {this.eventDate = eventDate;}
	public String getEventTopic() {return eventTopic;}
	public void setEventTopic(String eventTopic) {this.eventTopic = eventTopic;}
	public String getEventAudience() {return eventAudience;}
	public void setEventAudience(String eventAudience) {this.eventAudience = eventAudience;}
	public String getStartUnixTimeStamp() {return startUnixTimeStamp;}
	public void setStartUnixTimeStamp(String startUnixTimeStamp) {this.startUnixTimeStamp = startUnixTimeStamp;}
	public String getEventAlbumCover() {return eventAlbumCover;}
	public void setEventAlbumCover(String eventAlbumCover) {this.eventAlbumCover = eventAlbumCover;}
	public String getPortBanner() {return portBanner;}
	public void setPortBanner(String portBanner) {this.portBanner = portBanner;}
	public String getLandBanner() {return landBanner;}
	public void setLandBanner(String landBanner) {this.landBanner = landBanner;}
	public String getPortMenu() {return portMenu;}
	public void setPortMenu(String portMenu) {this.portMenu = portMenu;}
	public String getLandMenu() {return landMenu;}
	public void setLandMenu(String landMenu) {this.landMenu = landMenu;}
	public String getPortSplash() {return portSplash;}
	public void setPortSplash(String portSplash) {this.portSplash = portSplash;}
	public String getLandSplash() {return landSplash;}
	public void setLandSplash(String landSplash) {this.landSplash = landSplash;}
	public String getPortSponsorSplash() {return portSponsorSplash;}
	public void setPortSponsorSplash(String portSponsorSplash) {this.portSponsorSplash = portSponsorSplash;}
	public String getLandSponsorSplash() {return landSponsorSplash;}
	public void setLandSponsorSplash(String landSponsorSplash) {this.landSponsorSplash = landSponsorSplash;}
	public String getLoginLabels() {return loginLabels;}
	public void setLoginLabels(String loginLabels) {this.loginLabels = loginLabels;}
	public boolean isLoggedIn() {return loggedIn;}
	public void setLoggedIn(boolean loggedIn) {this.loggedIn = loggedIn;}

	// A row of the event list: the event's name, its dates and its album cover.
	public String getTitle(int titleId) {return eventName;}
	/**
	 * As with getTitle, the type argument is ignored here and in getSubhead and hasSubhead. Every
	 * header type yields a single space, and every subhead type yields eventDate, even while it is
	 * null.
	 */
	public String getHeader(int headerType) {return " ";}
	public String getSubhead(int subheadType) {return eventDate;}
	public boolean hasSubhead(int subheadType) {return true;}
	public boolean hasIcon() {return true;}
	/**
	 * hasIcon answers true whatever this holds, so the list asks for an icon even when
	 * eventAlbumCover is null.
	 */
	public String getIconURL() {return eventAlbumCover;}
	public int getIconVisibility() {return View.VISIBLE;}
	public boolean hasFilesize() {return false;}
	public String getFilesize() {return "";}
	public boolean hasTimestamp() {return false;}
	public String getTimestamp() {return "";}
	/**
	 * Does nothing. With hasBookmark and isBookmarked false, the image passed in is left untouched
	 * and nothing is stored.
	 */
	public void toggleBookmark(ImageView starImg, boolean b) {}
	public boolean hasBookmark() {return false;}
	public boolean isBookmarked() {return false;}
	/**
	 * Both return false, so an event row cannot be removed through its IListItem methods.
	 */
	public boolean delete() {return false;}
	public boolean deletable() {return false;}
	public boolean isClickable() {return true;}
}
