package com.velnevio.ucar2014.slides;

import android.util.SparseArray;

import com.velnevio.ucar2014.dataset.PresentationData;

import java.util.HashMap;
import java.util.Map;

/**
 * Slide show state of one presentation (slide, tool modes, slide items), kept for the life of the
 * process so that a new SlideShowActivity for the same presentation picks it up. A new session
 * starts like the activity: slide 1, navigating.
 */
public class SlideSession {

	private static final Map<String, SlideSession> sessions = new HashMap<String, SlideSession>();

	private int slide = 1;
	private boolean drawing;
	private boolean highlighting;
	private boolean navigating = true;
	private boolean noteTaking;
	private SparseArray<SlideItem> slideItems;

	public static synchronized SlideSession forPresentation(PresentationData presentation) {
		SlideSession session = sessions.get(presentation.getPresentationID());
		if (session == null) {
			session = new SlideSession();
			sessions.put(presentation.getPresentationID(), session);
		}
		return session;
	}

	public int getSlide() {
		return slide;
	}

	public void setSlide(int slide) {
		this.slide = slide;
	}

	public boolean isDrawing() {
		return drawing;
	}

	public void setDrawing(boolean drawing) {
		this.drawing = drawing;
	}

	public boolean isHighlighting() {
		return highlighting;
	}

	public void setHighlighting(boolean highlighting) {
		this.highlighting = highlighting;
	}

	public boolean isNavigating() {
		return navigating;
	}

	public void setNavigating(boolean navigating) {
		this.navigating = navigating;
	}

	public boolean isNoteTaking() {
		return noteTaking;
	}

	public void setNoteTaking(boolean noteTaking) {
		this.noteTaking = noteTaking;
	}

	public SparseArray<SlideItem> getSlideItems() {
		return slideItems;
	}

	public void setSlideItems(SparseArray<SlideItem> slideItems) {
		this.slideItems = slideItems;
	}
}
