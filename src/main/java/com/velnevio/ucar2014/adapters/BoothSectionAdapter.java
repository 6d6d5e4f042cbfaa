/*
 * Groups BoothData records into sections keyed by each booth's sponsor level label and gives every
 * section its own BoothAdapter, passing all display flags through unchanged. Sections keep the
 * order in which labels first appear in the input, because the base class stores them in a
 * LinkedHashMap, and booths keep their input order within a section.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.BoothData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Utilizes the SectionAdapter to section booths by sponsor level
 *
 */
public final class BoothSectionAdapter extends SectionAdapter {

	protected List sortedItems = null;
	protected List items = null;
	
	public BoothSectionAdapter(Context context, List things, Dao dao, int boothNumberMode, boolean showActions, com.nostra13.universalimageloader.core.ImageLoader imageLoader, boolean showBoothNumber, boolean hideIcon) {
		
		super();
		// Copies the caller's list so later changes to it do not alter the sections.
		this.items = new ArrayList(things);

		headers = new ArrayAdapter<String>( context, R.layout.list_header );
		
		for( int i = 0; i < items.size(); i++ ) {
			
			// Booths with equal labels share one section; labels Gold, Silver, Gold yield Gold
			// with two booths, then Silver with one.
			String base = ((BoothData)items.get(i)).getSponsorLevelLabel();
			
			if ( !sectionItems.containsKey(base) ) {
				List<BoothData> tmpSection = new ArrayList<BoothData>();
				tmpSection.add( (BoothData)items.get(i) );			
				sectionItems.put(base, tmpSection);

			} else {
				((List<BoothData>)sectionItems.get(base)).add((BoothData)items.get(i));				
			}
					
		}

		Set sections = sectionItems.keySet();
		for( Object key : sections ) {
			addSection( (String)key, new BoothAdapter( context, (List)sectionItems.get(key), dao, boothNumberMode, showActions, imageLoader, showBoothNumber, hideIcon) );
		}
	
		sortedItems = new ArrayList<BoothData>(items);
	}
	
	
}
