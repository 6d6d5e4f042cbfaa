/*
 * Maps one message to an ORMLite table whose primary key is the guid string, with the server's id
 * kept as an ordinary column. Every column is a String, including the sent time and the viewed and
 * bookmarked flags. The to, type, image, link and event-id columns have only setters, so they are
 * written through this class but never read back through it.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A message between app users. Rows are keyed by guid: MessageView looks messages up by it, and
 * a sent message's local copy is replaced when the server returns it. id is the server's number.
 */
@DatabaseTable
public class MessageData {

	@DatabaseField(columnName="guid", id=true)										private String guid = null;
	/**
	 * Plain column, not the key, so two rows may share a server id as long as their guids differ.
	 */
	@DatabaseField(columnName="id")													private String id = null;
	@DatabaseField(columnName="title")												private String title = null;
	@DatabaseField(columnName="msg")												private String msg = null;
	@DatabaseField(columnName="from")												private String from = null;
	@DatabaseField(columnName="to")													private String to = null;
	@DatabaseField(columnName="type")												private String type = null;
	@DatabaseField(columnName="image")												private String image = null;
	@DatabaseField(columnName="link")												private String link = null;
	/**
	 * Unix time kept as text, so it must be parsed before any numeric comparison or arithmetic.
	 */
	@DatabaseField(columnName="sentUnixTimeStamp")									private String sentUnixTimeStamp = null;
	/**
	 * Flag held as a string; the table declares a default of "0", while the field itself stays
	 * null until it is set or loaded from the database.
	 */
	@DatabaseField(columnName="viewed", defaultValue="0")							private String viewed = null;
	/**
	 * Same string-flag convention as viewed, with "0" as the table default.
	 */
	@DatabaseField(columnName="bookmarked", defaultValue="0")						private String bookmarked = null;
	@DatabaseField(columnName="appEventID") 										private String appEventID = null;
	@DatabaseField(columnName="appClientID") 										private String appClientID = null;

	public String getGuid() {return guid;}
	public void setGuid(String guid) {this.guid = guid;}
	public String getId() {return id;}
	public void setId(String id) {this.id = id;}
	public String getTitle() {return title;}
	public void setTitle(String title) {this.title = title;}
	public String getMsg() {return msg;}
	public void setMsg(String msg) {this.msg = msg;}
	public String getFrom() {return from;}
	public void setFrom(String from) {this.from = from;}
	public void setTo(String to) {this.to = to;}
	public void setType(String type) {this.type = type;}
	public void setImage(String image) {this.image = image;}
	public void setLink(String link) {this.link = link;}
	public String getSentUnixTimeStamp() {return sentUnixTimeStamp;}
	public void setSentUnixTimeStamp(String sentUnixTimeStamp) {this.sentUnixTimeStamp = sentUnixTimeStamp;}
	public String getViewed() {return viewed;}
	public void setViewed(String viewed) {this.viewed = viewed;}
	public String getBookmarked() {return bookmarked;}
	public void setBookmarked(String bookmarked) {this.bookmarked = bookmarked;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
}
