package com.velnevio.ucar2014.slides;

import android.graphics.Canvas;
import android.view.View;

import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.NotesData;

import java.util.LinkedList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One slide page of the slide show: its view, zoom attacher and drawing canvas, its notes and the
 * drawn segments. release() drops the view state when the pager destroys the page; the segments
 * and notes stay, so a rebuilt page gets them back.
 */
public class SlideItem {

	private LinkedList<CoordsData> segments;
	private Canvas canvas;
	private View view;
	private PhotoViewAttacher attacher;
	private NotesData notesData;

	/** The drawn segments, the same list as getSegments(). */
	public LinkedList<CoordsData> getCoords() {
		return segments;
	}

	public LinkedList<CoordsData> getSegments() {
		return segments;
	}

	public void setSegments(LinkedList<CoordsData> segments) {
		this.segments = segments;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public PhotoViewAttacher getAttacher() {
		return attacher;
	}

	public void setAttacher(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}

	public NotesData getNotesData() {
		return notesData;
	}

	public void setNotesData(NotesData notesData) {
		this.notesData = notesData;
	}

	public void release() {
		attacher.cleanup();
		attacher = null;
		view = null;
		canvas = null;
	}
}
