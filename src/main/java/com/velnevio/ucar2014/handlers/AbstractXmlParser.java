package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.db.EventScribeDatabase;

/**
 * Base of the event data parsers: like DatabaseXmlParser, it opens the event database when the
 * document starts and closes it when the document ends.
 */
public abstract class AbstractXmlParser extends ContextXmlParser {

	protected Conference conference = null;

	protected EventScribeDatabase daoProvider = null;

	public AbstractXmlParser(Context context, Conference conference) {
		super(context);
		this.conference = conference;
	}

	@Override
	public void startDocument() {
		super.startDocument();
		daoProvider = EventScribeDatabase.getInstance(context);
	}

	@Override
	public void endDocument() {
		daoProvider.close();
	}
}
