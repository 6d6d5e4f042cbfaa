/*
 * ORMLite row that ties a presentation ID to a presenter ID and stores the presenter's role and
 * order, two codes, and the presentation's slide, audio, PDF and change-token details, all as
 * Strings. Every value has a long-named getter. Setters come in two spellings, long ones matching
 * the getters and short ones named after the column abbreviations, and both kinds write the same
 * private fields. Each row belongs to one event and client through two non-null ID columns.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class ScheduleData implements Serializable {

	/**
	 * Explicit, so serialized instances stay readable for as long as this value is unchanged.
	 */
	private static final long serialVersionUID = -7297992602859696809L;

	
	/**
	 * Primary key; setScheduleID and setId both write it.
	 */
	@DatabaseField(columnName = "scheduleID", id = true)
	private String id = null;
	
	/**
	 * NOT NULL, as is appClientID; both must be set before the row is saved.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;
	
	@DatabaseField(columnName = "scheduleChangeToken")
	private String changeToken = null;

	@DatabaseField(columnName = "schedulePresentationID")
	private String presentationId = null;

	@DatabaseField(columnName = "schedulePresenterID")
	private String presenterId = null;

	@DatabaseField(columnName = "schedulePresenterRole")
	private String presenterRole = null;

	/**
	 * Stored as text, so if rows are ordered on this column directly, values compare character by
	 * character and "10" comes before "2".
	 */
	@DatabaseField(columnName = "schedulePresenterOrder")
	private String presenterOrder = null;
	
	@DatabaseField(columnName = "scheduleCode")
	private String code = null;

	@DatabaseField(columnName = "scheduleCode2")
	private String code2 = null;
	
	/**
	 * From here down, the abbreviated columns are read through descriptive getters but written
	 * through abbreviation-named setters; for example, pscus is read by
	 * getPresentationslidesChangeUnixStamp and written by setPscus.
	 */
	@DatabaseField(columnName = "pscus")
	private String pscus = null;
	
	@DatabaseField(columnName = "psct")
	private String psct = null;
	
	@DatabaseField(columnName = "p2x")
	private String presentation2xSize = null;
	
	@DatabaseField(columnName = "pams")
	private String pams = null;
	
	@DatabaseField(columnName = "ppdf")
	private String pdf = null;
	
	@DatabaseField(columnName = "pct")
	private String presentationChangeToken = null;
	
	/**
	 * The slide count is kept as a String, so callers must parse it before doing arithmetic;
	 * nothing here checks that it is numeric.
	 */
	@DatabaseField(columnName = "psc")
	private String slidesCount = null;	
	
	
	/**
	 * @return the scheduleID
	 */
	public String getScheduleID() {
		return id;
	}
	/**
	 * @param id the scheduleID to set
	 */
	public void setScheduleID(String id) {
		this.id = id;
	}
	/**
	 * @return the scheduleChangeToken
	 */
	public String getScheduleChangeToken() {
		return changeToken;
	}
	/**
	 * @param changeToken the scheduleChangeToken to set
	 */
	public void setScheduleChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}
	/**
	 * @return the schedulePresentationID
	 */
	public String getSchedulePresentationID() {
		return presentationId;
	}
	/**
	 * @param presentationId the schedulePresentationID to set
	 */
	public void setSchedulePresentationID(String presentationId) {
		this.presentationId = presentationId;
	}
	/**
	 * @return the schedulePresenterID
	 */
	public String getSchedulePresenterID() {
		return presenterId;
	}
	/**
	 * @param presenterId the schedulePresenterID to set
	 */
	public void setSchedulePresenterID(String presenterId) {
		this.presenterId = presenterId;
	}
	/**
	 * @return the schedulePresenterRole
	 */
	public String getSchedulePresenterRole() {
		return presenterRole;
	}
	/**
	 * @param presenterRole the schedulePresenterRole to set
	 */
	public void setSchedulePresenterRole(String presenterRole) {
		this.presenterRole = presenterRole;
	}
	/**
	 * @return the schedulePresenterOrder
	 */
	public String getSchedulePresenterOrder() {
		return presenterOrder;
	}
	/**
	 * @param presenterOrder the schedulePresenterOrder to set
	 */
	public void setSchedulePresenterOrder(String presenterOrder) {
		this.presenterOrder = presenterOrder;
	}
	/**
	 * @return the scheduleCode
	 */
	public String getScheduleCode() {
		return code;
	}
	/**
	 * @param code the scheduleCode to set
	 */
	public void setScheduleCode(String code) {
		this.code = code;
	}
	/**
	 * @return the scheduleCode2
	 */
	public String getScheduleCode2() {
		return code2;
	}
	/**
	 * @param code2 the scheduleCode2 to set
	 */
	public void setScheduleCode2(String code2) {
		this.code2 = code2;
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

		public String getPresentationslidesChangeUnixStamp() {
		return pscus;
	}

	public void setPscus(String pscus) {
		this.pscus = pscus;
	}	

	public String getPresentationSlidesChangeToken() {
		return psct;
	}

	public void setPsct(String psct) {
		this.psct = psct;
	}

	public String getPresentation2xSize() {
		return presentation2xSize;
	}

	public void setP2x(String presentation2xSize) {
		this.presentation2xSize = presentation2xSize;
	}

	public String getPresentationAudioMP3Segments() {
		return pams;
	}

	public void setPams(String pams) {
		this.pams = pams;
	}

	public String getPresentationPdf() {
		return pdf;
	}

	public void setPpdf(String pdf) {
		this.pdf = pdf;
	}

	public String getPresentationChangeToken() {
		return presentationChangeToken;
	}

	public void setPct(String presentationChangeToken) {
		this.presentationChangeToken = presentationChangeToken;
	}

	public String getPresentationSlidesCount() {
		return slidesCount;
	}

	public void setPsc(String slidesCount) {
		this.slidesCount = slidesCount;
	}

	/**
	 * Short setters that duplicate the long ones: setCt writes changeToken, setPID presentationId,
	 * setSID presenterId, setR the role, setO the order, setC code and setC2 code2.
	 */
	public void setId(String string) {
		this.id = string;
	}


	public void setCt(String string) {
		this.changeToken = string;		
	}


	public void setPID(String string) {
		this.presentationId = string;
		
	}


	public void setSID(String string) {
		this.presenterId = string;
	}


	public void setR(String string) {
		presenterRole = string;
	}


	public void setO(String string) {
		presenterOrder = string;
	}


	public void setC(String string) {
		code = string;		
	}


	public void setC2(String string) {
		code2 = string;		
	}



	
}
