/*
 * Holds one course as an ORMLite-mapped, serializable row. The column named courseID is the
 * primary key and is supplied by the caller rather than generated. The event and client columns
 * cannot be null, so they must be set before the row is inserted. The remaining text columns are
 * optional and reached through paired getters and setters.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class CourseData implements Serializable {

	private static final long serialVersionUID = -4276624680140566136L;
	
	/**
	 * Because this is the id column, two objects with equal values map to the same row, so the
	 * value must be set before the object is saved.
	 */
	@DatabaseField(columnName="courseID", id=true)
	public String c = null;
	
	/**
	 * Both ID columns reject null, so an insert fails unless setAppEventID and setAppClientID have
	 * run first.
	 */
	@DatabaseField(canBeNull=false, columnName="appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID")
	private String appClientID = null;
	
	@DatabaseField(columnName="courseChangeToken")
	public String cT = null;
	
	@DatabaseField(columnName="courseName")
	public String cN = null;
	
	@DatabaseField(columnName="courseDescription")
	public String cD = null;

	//GET
	public String getCourseID() {return c;}
	public String getCourseChangeToken() {return cT;}
	public String getCourseName() {return cN;}
	public void setCourseName(String cN) {this.cN = cN;}
	public String getCourseDescription() {return cD;}
	public String getAppEventID() {return appEventID;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public String getAppClientID() {return appClientID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
	
	//SET
	public void setC(String courseID) {
		this.c = courseID;
	}
	public void setCT(String cT) {
		this.cT = cT;
	}
	public void setCN(String cN) {
		this.cN = cN;
	}
	public void setCD(String cD) {
		this.cD = cD;
	}

}
