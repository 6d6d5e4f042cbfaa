/*
 * Stores one news item as a persistent, serializable record that ORMLite maps to a table and that
 * screens pass to each other as an Intent extra. All fields are strings. The icons and captions
 * fields each hold several values joined with "@@@". setI and setC build these up one value at a
 * time, and they are split again when a photo collection is shown.
 */
package com.velnevio.ucar2014.news;

import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * News Data
 *
 */
@DatabaseTable
public class NewsData implements Serializable { 
	
	/**
	 * Primary key, so a later createOrUpdate with the same id replaces the stored row instead of
	 * adding another.
	 */
	@DatabaseField(id = true, columnName = "id")
	private String id = null;
	
	/**
	 * Required column. SaveTask fills it from the conference before each save, and the
	 * NewsDataManager queries filter on it.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;
	
	/**
	 * Kept as text. NewsOrderComparator parses it as a double and sorts larger values first.
	 */
	@DatabaseField(columnName = "order")
	private String order = null;
	
	@DatabaseField(columnName = "iType")
	private String iType = null;
	
	@DatabaseField(columnName = "title")
	private String title = null;
	
	@DatabaseField(columnName = "text")
	private String text = null;
	
	@DatabaseField(columnName = "dateString")
	private String dateString = null;
	
	@DatabaseField(columnName = "uts")
	private String uts = null;
	
	/**
	 * Base URL. Each photo name from icons is appended to it to form a full image address.
	 */
	@DatabaseField(columnName = "imageURL")
	private String imageUrl = null;
	
	@DatabaseField(columnName = "icons")
	private String icons = null;
	
	@DatabaseField(columnName = "captions")
	private String captions = null;
	
	@DatabaseField(columnName = "exURL")
	private String exURL = null;
	
	@DatabaseField(columnName = "intURL")
	private String intURL = null;

	/**
	 * Compared with the iType value to decide whether a row shows a photo gallery instead of
	 * links.
	 */
	public final static String PHOTO_COLLECTION = "Photo Collection";
	public final static String STORY = "Story";
	
	public NewsData() {
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getUts() {
		return uts;
	}

	public void setUts(String uts) {
		this.uts = uts;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageURL(String imageURL) {
		this.imageUrl = imageURL;
	}

	public String getIcons() {
		return icons;
	}

	public void setIcons(String icons) {
		this.icons = icons;
	}

	public String getCaptions() {
		return captions;
	}

	public void setCaptions(String captions) {
		this.captions = captions;
	}
	
	public void setI(String icon) {
		if(AppUtils2.isNotEmpty(icons)) {
			setIcons(icons+"@@@"+icon);
		}
		else {
			setIcons(icon);
		}
	}
	
	/**
	 * Same joining rule as setI, applied to captions.
	 */
	public void setC(String caption) {
		if(AppUtils2.isNotEmpty(captions)) {
			setCaptions(captions+"@@@"+caption);
		}
		else {
			setCaptions(caption);
		}
	}

	public String getExURL() {
		return exURL;
	}

	public void setExURL(String exURL) {
		this.exURL = exURL;
	}

	public String getIntURL() {
		return intURL;
	}

	public void setIntURL(String intURL) {
		this.intURL = intURL;
	}

	public String getIType() {
		return iType;
	}

	public void setIType(String iType) {
		this.iType = iType;
	}

	@Override
	public String toString() {
		return "NewsData [id=" + id + ", appEventID=" + appEventID
				+ ", appClientID=" + appClientID + ", order=" + order
				+ ", iType=" + iType + ", title=" + title + ", text=" + text
				+ ", dateString=" + dateString + ", uts=" + uts + ", imageUrl="
				+ imageUrl + ", icons=" + icons + ", captions=" + captions
				+ ", exURL=" + exURL + ", intURL=" + intURL + "]";
	}
	
}
