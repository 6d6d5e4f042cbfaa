package com.velnevio.ucar2014.container;

import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.LinkedHashMap;

@DatabaseTable
public class ContainerInfo implements Serializable {
	
	/**
	 * Kept fixed so serialized instances stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 7922206465033016477L;
	
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	@DatabaseField(columnName = "title")
	private String title = null;

	@DatabaseField(columnName = "filters")
	private String filters = null;
	
	@DatabaseField(columnName = "appID")
	private String appID = null;
	
	@DatabaseField(columnName = "appVersion")
	private String appVersion = null;
	
	@DatabaseField(columnName = "portBanner")
	private String portBanner = null;
	
	@DatabaseField(columnName = "landBanner")
	private String landBanner = null;
	
	/**
	 * Stored as a string; isContainerOverridden turns it into a boolean through AppUtils2.isOne.
	 */
	@DatabaseField(columnName = "isContainerOverridden")
	private String isContainerOverridden = null;
	
	public static final int ALL = 1;
	public static final int YEAR = 2;
	public static final int TOPIC = 3;
	public static final int AUDIENCE = 4;
	public static final int MY_EVENTS = 5;
	
	public ContainerInfo() {}
	
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the filters
	 */
	public String getFilters() {
		return filters;
	}

	/**
	 * @param filters the filters to set
	 */
	public void setFilters(String filters) {
		this.filters = filters;
	}
	
	/**
	 * Take the comma separated filters and create an ordered key/value pair map
	 * @return the map of numeric keys to the entries that follow them
	 */
	public LinkedHashMap getFilterMap() {
		LinkedHashMap orderedFilters = new LinkedHashMap();
		// filters must be set before calling. Example: "1,Year,x,2,Topic" gives 1→Year and
		// 2→Topic. "Year" and "x" are skipped because they are not numbers.
		String[] posFilters = filters.split(",");
        for (int i = 0; i < posFilters.length; i++) {
        	try {
        		// Parsed only to test whether the entry is numeric; the key is stored as the
        		// trimmed string.
        		Integer.parseInt(posFilters[i].trim());
        		// The value is whatever entry follows, even another number: "1,2,Topic" gives 1→2
        		// and 2→Topic. A number in the last position has no value, so the loop ends and
        		// the pairs found so far are returned.
        		orderedFilters.put(posFilters[i].trim(), posFilters[i+1].trim());
        	} catch (NumberFormatException e) {} // skip entries that are not numbers
        	  catch (ArrayIndexOutOfBoundsException e) {
        		  return orderedFilters;
        	  }
        
        }
        return orderedFilters;
		
	}

	/**
	 * @return the appID
	 */
	public String getAppID() {
		return appID;
	}

	/**
	 * @param appID the appID to set
	 */
	public void setAppID(String appID) {
		this.appID = appID;
	}

	/**
	 * @return the appVersion
	 */
	public String getAppVersion() {
		return appVersion;
	}

	/**
	 * @param appVersion the appVersion to set
	 */
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * @return the portBanner
	 */
	public String getPortBanner() {
		return portBanner;
	}

	/**
	 * @param portBanner the portBanner to set
	 */
	public void setPortBanner(String portBanner) {
		this.portBanner = portBanner;
	}

	/**
	 * @return the landBanner
	 */
	public String getLandBanner() {
		return landBanner;
	}

	/**
	 * @param landBanner the landBanner to set
	 */
	public void setLandBanner(String landBanner) {
		this.landBanner = landBanner;
	}

	public boolean isContainerOverridden() {
		return AppUtils2.isOne(isContainerOverridden);
	}

	public void setIsContainerOverridden(String isContainerOverridden) {
		this.isContainerOverridden = isContainerOverridden;
	}

}
