package com.velnevio.ucar2014.news;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.handlers.AbstractXmlParser;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * XML Handler that parses News XML and saves the information to the database
 * 
 * 
 */
public final class NewsXmlHandler extends AbstractXmlParser {

	ArrayList items = null;

	private boolean inNewsItem = false;
	private NewsData currentItem = null;

	/**
	 * XML Handler for News.
	 * 
	 * @param context
	 *            - Your app's context
	 * @param conf
	 *            - the Conference to parse news for
	 */
	public NewsXmlHandler(Context context, Conference conf) {
		super(context, conf);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	@Override
	public final void startDocument() {
		super.startDocument();
		buffer = new StringBuffer();
		items = new ArrayList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String,
	 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		buffer.setLength(0);

		if (localName.equals("news")) {
		} else if (localName.equals("newsItem")) {
			inNewsItem = true;
			currentItem = new NewsData();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public final void endElement(String uri, String localName, String qName) {
		try {

			String xmlString = buffer.toString();
			buffer.setLength(0);

			if (localName.equals("news")) {
				NewsDataManager minionnewsRepository = new NewsDataManager(context, conference);
				minionnewsRepository.saveAll(items);
				minionnewsRepository.close();
				done = true;
			} else if (localName.equals("newsItem")) {
				inNewsItem = false;
				items.add(currentItem);
			} else if (inNewsItem) {
				setProperty(currentItem, localName, xmlString);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
