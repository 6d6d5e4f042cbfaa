/*
 * Reads the schedule XML with SAX, creating a schedule, session, track or course record as each
 * such element opens and collecting each finished one into its own list. Any other element inside
 * an open record becomes a field through the inherited reflective setter. When the root
 * scheduleData closes, each list is saved through its repository, removeStale is called with the
 * same list, and the repository is closed. Only then is done set, so isDone turns true only after
 * all four kinds were written.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataaccess.repository.CourseRepository;
import com.velnevio.ucar2014.dataaccess.repository.ScheduleRepository;
import com.velnevio.ucar2014.dataaccess.repository.SessionRepository;
import com.velnevio.ucar2014.dataaccess.repository.TrackRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.CourseData;
import com.velnevio.ucar2014.dataset.ScheduleData;
import com.velnevio.ucar2014.dataset.SessionData;
import com.velnevio.ucar2014.dataset.TrackData;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Handler for the schedule xml:
 * <scheduleData>
 *  <schedule>id ct pID sID r o c c2 pscus psct p2x pams ppdf pct psc</schedule>...
 *  <session>id changeToken number name timeStart timeEnd timeStartUT timeEndUT</session>...
 *  <track>t tT tN tNa tD</track>...
 *  <course>c cT cN cD</course>...
 * </scheduleData>
 */
public final class ScheduleHandler extends AbstractXmlParser {

	/**
	 * Records collected across the whole document, held until the root element closes.
	 */
	private final ArrayList<ScheduleData> schedules = new ArrayList<ScheduleData>();
	private final ArrayList<SessionData> sessions = new ArrayList<SessionData>();
	private final ArrayList<TrackData> tracks = new ArrayList<TrackData>();
	private final ArrayList<CourseData> courses = new ArrayList<CourseData>();

	/** The schedule, session, track or course being read, or null between records. */
	private Object record = null;

	public ScheduleHandler(Context context, Conference conference) {
		super(context, conference);
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) {
		// Clearing here means endElement sees only the text since the most recent opening tag.
		buffer.setLength(0);
		// Example: <session> replaces record with a new SessionData, and its child <name> later
		// calls setName with that element's text.
		if (name.equals("schedule")) {
			record = new ScheduleData();
		} else if (name.equals("session")) {
			record = new SessionData();
		} else if (name.equals("track")) {
			record = new TrackData();
		} else if (name.equals("course")) {
			record = new CourseData();
		}
	}

	@Override
	public void endElement(String uri, String name, String qName) {
		try {
			String value = buffer.toString();
			buffer.setLength(0);

			// Saving happens only here; if the document ends without this root closing, nothing is
			// written and done stays false.
			if (name.equals("scheduleData")) {
				ScheduleRepository scheduleRepository = new ScheduleRepository(context, conference);
				scheduleRepository.saveAll(schedules);
				// removeStale runs after saveAll and receives the same list that was just saved.
				scheduleRepository.removeStale(schedules);
				scheduleRepository.close();
				SessionRepository sessionRepository = new SessionRepository(context, conference);
				sessionRepository.saveAll(sessions);
				sessionRepository.removeStale(sessions);
				sessionRepository.close();
				TrackRepository trackRepository = new TrackRepository(context, conference);
				trackRepository.saveAll(tracks);
				trackRepository.removeStale(tracks);
				trackRepository.close();
				CourseRepository courseRepository = new CourseRepository(context, conference);
				courseRepository.saveAll(courses);
				courseRepository.removeStale(courses);
				courseRepository.close();
				done = true;
			} else if (name.equals("schedule")) {
				// The cast matches the type startElement created for this same tag name.
				schedules.add((ScheduleData) record);
				record = null;
			} else if (name.equals("session")) {
				sessions.add((SessionData) record);
				record = null;
			} else if (name.equals("track")) {
				tracks.add((TrackData) record);
				record = null;
			} else if (name.equals("course")) {
				courses.add((CourseData) record);
				record = null;
			} else if (record != null) {
				setProperty(record, name, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
