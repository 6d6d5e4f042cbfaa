package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.db.EsContainerDatabase;

/**
 * Xml parser that opens the database when the document starts and closes it when the document ends.
 * 
 */
public class DatabaseXmlParser extends ContextXmlParser {

	protected EsContainerDatabase database = null;

	
	public DatabaseXmlParser(Context context) {
		super(context);
	}
	
		
	@Override
	public void startDocument() {
		super.startDocument();		
		// A database instance is fetched at each document start. endDocument closes it, so it is
		// used only within one document.
		database = EsContainerDatabase.getInstance(context);
	}

	@Override
	public void endDocument() {
		database.close();
	}
}
