/*
 * Groups AppUser records into sections keyed by the upper-cased first letter of each last name,
 * with "@" for an empty last name, and registers one AppUserAdapter per section with the
 * SectionAdapter base. Sections appear in the order their letters are first met in the input,
 * because the base class keeps them in a LinkedHashMap, and users keep their input order within a
 * section.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AppUser;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Uses the parent SectionAdapter class to implement 
 * a listing of users sectioned by the first letter of the last name.
 *
 */
public final class AppUserSectionAdapter extends SectionAdapter {

	protected List sortedItems = null;
	protected List items = null;

	/**
	 * Sets up the class and sections the data 
	 */
	public AppUserSectionAdapter( Context context, List things, Dao dao, com.nostra13.universalimageloader.core.ImageLoader imageLoader) {

		super();
		// Copies the caller's list, so later changes to that list do not alter the sections built
		// here.
		this.items = new ArrayList(things);

		// Must be created before the addSection calls below, which add each section key to it as a
		// header row.
		headers = new ArrayAdapter<String>( context, R.layout.list_header );
		
		for( int i = 0; i < items.size(); i++ ) {
			
			String base = "@";

			if( ((AppUser)items.get(i)).getLastName().length() > 0 ) {
				// For last names "adams", "Baker", "Allen" the keys are "A", "B", "A", giving
				// section A with two users and then B with one.
				base = ((AppUser)items.get(i)).getLastName().substring(0, 1).toUpperCase();
			}
			
			if ( !sectionItems.containsKey(base) ) {
				List<AppUser> tmpSection = new ArrayList<AppUser>();
				tmpSection.add( (AppUser)items.get(i) );			
				sectionItems.put(base, tmpSection);

			} else {
				((List<AppUser>)sectionItems.get(base)).add((AppUser)items.get(i));				
			}
					
		}

		Set sections = sectionItems.keySet();
		for( Object key : sections ) {
			addSection( (String)key, new AppUserAdapter( context, (List)sectionItems.get(key), dao, imageLoader ) );
		}
	
		sortedItems = new ArrayList<AppUser>(items);
	}
	
	
}
