/*
 * Persists one drawn segment or highlight of a slide note as an ORMLite row: a stroke from (downx,
 * downy) to (upx, upy), flags for highlight and segment end, the quality it was drawn at, and the
 * event and client ids. The public constructor fills every column except the generated id and the
 * parent note, which is attached afterwards through setNotesData.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One drawn segment or highlight of a slide note. Coordinates are stored at the quality they were
 * drawn at; util/Highlights rescales them.
 */
@DatabaseTable
public class CoordsData {

	/**
	 * Values for the quality column; the constructor accepts any int and does not check it against
	 * these.
	 */
	public static final int NORMAL_QUALITY = 1;
	public static final int HIGH_QUALITY = 2;

	/**
	 * ORMLite fills this in on insert, so getId returns 0 until the row has been created.
	 */
	@DatabaseField(generatedId=true, columnName="id")								private int id;
	@DatabaseField(foreign=true, columnName="notesData_id")							private NotesData notesData;
	@DatabaseField(columnName="downx")												public float downx;
	@DatabaseField(columnName="downy")												public float downy;
	@DatabaseField(columnName="upx")												public float upx;
	@DatabaseField(columnName="upy")												public float upy;
	@DatabaseField(columnName="isHighlight")										public boolean isHighlight;
	@DatabaseField(columnName="endSegment")											public boolean endSegment;
	@DatabaseField(columnName="quality")											public int quality;
	@DatabaseField(canBeNull=false, columnName="appEventID") 						private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 						private String appClientID = null;

	/**
	 * ORMLite needs a no-argument constructor to build the objects it reads back from the table.
	 */
	CoordsData() {}

	public CoordsData(float downx, float downy, float upx, float upy, boolean isHighlight,
			boolean endSegment, int quality, String appEventID, String appClientID) {
		this.downx = downx;
		this.downy = downy;
		this.upx = upx;
		this.upy = upy;
		this.isHighlight = isHighlight;
		this.endSegment = endSegment;
		this.quality = quality;
		this.appEventID = appEventID;
		this.appClientID = appClientID;
	}

	public int getId() {return id;}
	public void setNotesData(NotesData notesData) {this.notesData = notesData;}
}
