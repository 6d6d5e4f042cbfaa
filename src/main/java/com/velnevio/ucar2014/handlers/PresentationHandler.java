package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataaccess.repository.PresentationRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresentationData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Handler for the presentation xml:
 * <presentations><presentation>id changeToken number room title date start end abstract
 * slideCount startUNIX endUNIX slidesChangeToken slidesUnixStamp size pdf mp3Segs harvPID
 * titleSorting presentationKeywords presentationTargetAudience presentationAuthors
 * presentationSlidesLocation presentationSynchStamp courseName trackName sessionID sessionNumber
 * sessionName scheduleCode scheduleCode2 authorsDisplay mp3Segments isPortraitImage buttons
 * urlVideo urlEval urlOther aal</presentation>...</presentations>
 */
public final class PresentationHandler extends AbstractXmlParser {

	private final ArrayList<PresentationData> presentations = new ArrayList<PresentationData>();

	private PresentationData presentation = null;

	public PresentationHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) {
		buffer.setLength(0);
		if (name.equals("presentation")) {
			presentation = new PresentationData();
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		try {
			String value = buffer.toString();
			buffer.setLength(0);

			if (name.equals("presentations")) {
				PresentationRepository repository = new PresentationRepository(context, conference);
				repository.saveAll(presentations);
				repository.close();
				done = true;
			} else if (name.equals("presentation")) {
				presentations.add(presentation);
				presentation = null;
			} else if (presentation != null) {
				setProperty(presentation, name, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
