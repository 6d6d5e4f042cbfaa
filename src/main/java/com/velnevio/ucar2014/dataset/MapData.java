/*
 * Describes one map image as a stored, serializable row with a generated id, a URL and a label,
 * tied to an event and a client. The label is also the text returned by toString. Whether the map
 * is available offline is judged by looking its URL up in the image loader's disk cache.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

@DatabaseTable
public class MapData implements Serializable {
	
	private static final long serialVersionUID = 1728073506536227427L;
	
	/**
	 * The database assigns this on insert, so it stays 0 on an object that has not been created
	 * yet.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	
	@DatabaseField(columnName = "url")
	private String url = null;
	
	@DatabaseField(columnName = "label")
	private String label = null;
	
	@DatabaseField(canBeNull=false, columnName="appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID")
	private String appClientID = null;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	/**
	 * Lets a list or spinner show the label directly, and yields null when no label was set.
	 */
	public String toString() { return label; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	/**
	 * Any non-null result from the lookup on this url with imageLoader.getDiscCache() counts as downloaded.
	 */
	public boolean mapDownloaded(ImageLoader imageLoader) {
		return (com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(getUrl(), imageLoader.getDiscCache()) != null);
	}
	
	public String getAppEventID() {return appEventID;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public String getAppClientID() {return appClientID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}

}
