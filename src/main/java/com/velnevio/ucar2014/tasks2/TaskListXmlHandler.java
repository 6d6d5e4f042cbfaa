/*
 * Parses the task list XML with SAX, creating a TaskData for each task element and filling it from
 * the text of its child elements through setProperty. When the closing taskList tag arrives, the
 * gathered tasks are saved in one batch, stored tasks absent from the list are deleted, and done
 * is set.
 */
package com.velnevio.ucar2014.tasks2;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.handlers.AbstractXmlParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
* Handles task list XML and inserts the task into the database
*/
public final class TaskListXmlHandler extends AbstractXmlParser {
		
	private boolean inTask = false;

	ArrayList parsedTasks = null;
	
	private TaskData currentTask = null;

	public TaskListXmlHandler(Context ctx, Conference conference) {
		super(ctx, conference);
	}
	/** {@inheritDoc} */
	@Override
	public final void startDocument() {
		super.startDocument();
		buffer = new StringBuffer();
		parsedTasks = new ArrayList();	
	}

	@Override
	public final void startElement(final String namespaceURI,
			final String localName, final String qName,
			final Attributes attrs) {
		// Clearing the buffer at each start tag keeps text from earlier elements out of the next
		// property value.
		buffer.setLength(0);
		if (!localName.equals("taskList")) {
			if (localName.equals("task")) {
				inTask = true;
				currentTask = new TaskData();
			}
		}
	}

	@Override
	public final void endElement(final String namespaceURI, final String localName,
			final String qName) {
		try {			
			String chars = buffer.toString();		
			buffer.setLength(0);
			if (localName.equals("taskList")) {
				TaskRepository tr = new TaskRepository(context, conference);
				// Any exception here, including a failed save, is only printed, so done stays
				// false.
				tr.saveTasks(parsedTasks);
				tr.deleteMissingTasks(parsedTasks);
				tr.close();
				
				// We're all done parsing
				done = true;
				
			} else if (localName.equals("task")) {
				inTask = false;	
				parsedTasks.add(currentTask);
				return;
			} else if (inTask && !"answers".equals(localName)) {
				
				setProperty(currentTask, localName, chars);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
}
