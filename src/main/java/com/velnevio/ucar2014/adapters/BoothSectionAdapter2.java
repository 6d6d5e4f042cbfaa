package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.interfaces.IListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class BoothSectionAdapter2 extends SectionAdapter {
	
	List items = null;

	/**
	 * Groups the items into sections by their header initial.
	 */
	public BoothSectionAdapter2(Context inC, List boothSortNames, int subhead, int dayIndex) {
				
		this.items = boothSortNames;
		
		headers = new ArrayAdapter<Object>(inC, R.layout.list_header);
		
		// Pulls all the initials out of the items and groups them
		for (int i = 0; i < items.size(); i++) {
			
			String head = ((IListItem) items.get(i)).getHeader(subhead);
			// Items with a null or empty header land in no section.
			if (head != null && head.length() > 0) {
				// If the header doesn't start with A-Z, group it under "@"
				if ((head.charAt(0) > 'Z' || head.charAt(0) < 'A')) {	
					// Only uppercase initials stay as they are. Lowercase letters, digits and
					// symbols all go under "@", e.g. "apple" goes to "@".
					head = "@";
				}
					
				// If the group doesn't exist set it or append it
				if (!sectionItems.containsKey(head)) { 
					
					List<Object> temp = new ArrayList<Object>();
					temp.add(items.get(i));
					sectionItems.put(head, temp);
					
				} else { 
					
					((List<Object>) sectionItems.get(head)).add(items.get(i));

				}
			}
		}

		DisplayImageOptions defaultDisplayOptions = DisplayOptions.createDefaultOptions();
		// This makes one BoothListAdapter per header key, all sharing one set of display options.
		// Section order follows the key iteration order of sectionItems.
		for (String key : (Set<String>) sectionItems.keySet()) {
			addSection(key, new BoothListAdapter(inC, R.layout.listable_row, (List) sectionItems.get(key), dayIndex, defaultDisplayOptions));
		}
	}

}
