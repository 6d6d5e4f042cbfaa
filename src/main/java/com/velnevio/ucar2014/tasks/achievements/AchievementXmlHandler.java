/*
 * Parses the achievements feed with SAX, building one AchievementData per a element and collecting
 * them in a list reset at each document start. Child elements inside an a are copied onto the
 * current achievement by element name through setProperty, using the text gathered in buffer. When
 * aList closes, the list is handed to a fresh AchievementStore and done is set.
 */
package com.velnevio.ucar2014.tasks.achievements;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.handlers.AbstractXmlParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class AchievementXmlHandler extends AbstractXmlParser {

	private boolean 				inAchievement = false;
	ArrayList achievements = null;
	private AchievementData 			achievement = null;
	
	public AchievementXmlHandler(Context context, Conference conference) {
		super(context, conference);
	}
	
	@Override
	public final void startDocument() {
		super.startDocument();
		buffer = new StringBuffer();
		achievements = new ArrayList();
	}
	
	@Override
	public final void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// Clearing here keeps text from a previous element out of the next value.
		buffer.setLength(0);
		
		if (localName.equals("aList")) {

		} else if (localName.equals("a")) {
			inAchievement = true;
			achievement = new AchievementData();
		}

	}

	@Override
	public final void endElement(String namespaceURI, String localName,
			String qName) {
		try {

			String value = buffer.toString();
			buffer.setLength(0);
			
			// Saves before pruning: saveAll stores the feed, then deleteMissing removes rows
			// absent from it. done is set only if both finish without throwing.
			if (localName.equals("aList")) {
				
				AchievementStore store = new AchievementStore(context, conference);
				try {
					store.saveAll(achievements);
					store.deleteMissing(achievements);
				} finally {
					store.close();
				}
				
				done = true;
				
			} else if (localName.equals("a")) {
				
				inAchievement = false;
				achievements.add(achievement);
				
			} else if (inAchievement) {
				
				setProperty(achievement, localName, value);
				
			}

		} catch (Exception e) {
			
			e.printStackTrace();

		}

	}
}
