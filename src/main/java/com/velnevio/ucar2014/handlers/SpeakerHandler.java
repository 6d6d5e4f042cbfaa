/*
 * Reads the speaker XML with SAX into a list of PresenterData. Each speaker element starts a new
 * record, its child elements set fields by name through the inherited reflective setter, and the
 * closing speaker tag adds the record to the list. When speakers closes, the list is saved,
 * removeStale is called with it, the repository is closed and done is set.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataaccess.repository.PresenterRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresenterData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Handler for the speaker xml:
 * <speakers><speaker>id changeToken pre fn mi ln suff cred pos org bio fulln fulln2 photo
 * syncStamp city state country</speaker>...</speakers>
 */
public final class SpeakerHandler extends AbstractXmlParser {

	private final ArrayList<PresenterData> presenters = new ArrayList<PresenterData>();

	private PresenterData presenter = null;

	public SpeakerHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) {
		buffer.setLength(0);
		if (name.equals("speaker")) {
			presenter = new PresenterData();
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		try {
			String value = buffer.toString();
			buffer.setLength(0);

			if (name.equals("speakers")) {
				PresenterRepository repository = new PresenterRepository(context, conference);
				repository.saveAll(presenters);
				repository.removeStale(presenters);
				repository.close();
				done = true;
			} else if (name.equals("speaker")) {
				presenters.add(presenter);
				presenter = null;
			} else if (presenter != null) {
				setProperty(presenter, name, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
