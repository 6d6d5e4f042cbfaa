package com.velnevio.ucar2014.handlers;

import android.content.Context;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base SAX handler: collects the text of the current element in buffer, reports done, and sets a
 * record's field from an element through the record's setter "set" + element name with its first
 * letter upper-cased, taking a String. Elements with no such setter are skipped.
 */
public class ContextXmlParser extends DefaultHandler {

	protected Context context = null;

	protected StringBuffer buffer = new StringBuffer();

	/** Set by a subclass when the root element closed and its records were saved. */
	protected boolean done = false;

	public ContextXmlParser(Context context) {
		this.context = context;
	}

	public boolean isDone() {
		return done;
	}

	public boolean isSuccessful() {
		return isDone();
	}

	@Override
	public void startDocument() {
		buffer.setLength(0);
		done = false;
	}

	@Override
	public void endDocument() {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		buffer.append(ch, start, length);
	}

	protected void setProperty(Object record, String name, String value) {
		try {
			record.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
					String.class).invoke(record, value);
		} catch (NoSuchMethodException e) {
			// not a field of this record
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
