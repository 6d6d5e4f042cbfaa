/*
 * Groups presentations into sections, each shown by its own PresentationAdapter with the
 * presentation_search_list layout. Sort 1 groups by date and start time, and sort 2 by the first
 * letter of the sorting title or title. Any other value assigns no headers adapter and adds no
 * sections. After grouping, visible holds a copy of every presentation, whatever the sort.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SortedPresentationAdapter extends SectionAdapter  {
	List<PresentationData> visible = null;
	List<PresentationData> presentations = null;
	
	public SortedPresentationAdapter (
			Context cont, List<PresentationData> presentationList, Dao rawDao, ImageLoader imageLoader, boolean withBookmarks, boolean withThumbs, int sort, boolean select, boolean showAuth, int mode) {
		// Sections are built from this snapshot, so later changes to the caller's list do not
		// reach them.
		this.presentations =  new ArrayList<PresentationData>(presentationList);
		/** Sorting by date: the presentations are grouped under
		 * date and start time headers.
		 **/

		if (sort==1 ) {
			headers = new ArrayAdapter<String>(cont, R.layout.list_header);

			// Loop through all of the presentations
			for (int i=0; i < presentations.size(); i++) {
				String thisKey = presentations.get(i).getPresentationDate();
				String time = presentations.get(i).getStartTime();
				thisKey += " ";
				thisKey += time;
				
				// If the map does not have the key yet, create its list
				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PresentationData> m = new ArrayList<PresentationData>();
					m.add(presentations.get(i));
					sectionItems.put(thisKey, m);
				}
				// If the map already has the key, add the presentation to its list
				else {
					List<PresentationData> thisList = (List<PresentationData>) sectionItems.get(thisKey);
					thisList.add(presentations.get(i));
				}
			}
			
			// Add a section with its own adapter for each key
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// Each section receives the same flags, so bookmarks, thumbnails, selection,
				// authors and view mode behave alike in every group.
				addSection(key, new PresentationAdapter(cont, R.layout.presentation_search_list, (List<PresentationData>) sectionItems.get(key), rawDao, imageLoader, withBookmarks,  withThumbs,  select,  showAuth,  mode));
			}
		}
		
		else if (sort==2) {
			
			headers = new ArrayAdapter<String>(cont, R.layout.list_header);

			for (int i=0; i < presentations.size(); i++) {

				String thisKey;
				PresentationData temp = presentations.get(i);

				// The key is the first character of the sorting title. It falls back to the title
				// when the sorting title is blank, and to " " when both are blank. The blank check
				// trims but the substring does not, so a sorting title of "  apple" yields a space
				// as the key.
				if (!temp.getPresentationTitleSorting().trim().equals("")) {
					thisKey = presentations.get(i).getPresentationTitleSorting()
							.substring(0, 1).toUpperCase();
				} else if (!temp.getPresentationTitle().trim().equals("")) {
					thisKey = presentations.get(i).getPresentationTitle().substring(0, 1)
							.toUpperCase();
				} else {
					thisKey = " ";
				}

				// Anything outside A to Z becomes "@", including the " " fallback, digits and a
				// leading space.
				if ((thisKey.charAt(0) > 'Z') || thisKey.charAt(0) < 'A') {
					thisKey = "@";
				}

				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PresentationData> m = new ArrayList<PresentationData>();
					m.add(presentations.get(i));
					sectionItems.put(thisKey, m);
				} else {
					List<PresentationData> thisList = (List<PresentationData>) sectionItems.get(thisKey);
					thisList.add(presentations.get(i));
				}

			}
			
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {
				
				String key = iter.next();
				addSection(key, new PresentationAdapter(cont, R.layout.presentation_search_list, (List<PresentationData>) sectionItems.get(key), rawDao, imageLoader, withBookmarks,  withThumbs,  select,  showAuth,  mode));
			}
		}
		
		visible = new ArrayList<PresentationData>(presentations);
	}
}
