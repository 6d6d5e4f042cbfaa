/*
 * Splits settings options into sections by their title field, adding one SettingsAdapter per
 * distinct title through the inherited addSection. Options that share a title stay in input order.
 * The list passed in is used directly, while each SettingsAdapter copies its own group.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.SettingsOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SettingsSectionAdapter extends SectionAdapter {
	ArrayList<SettingsOption> items;
	
	public SettingsSectionAdapter(Context cont, ArrayList<SettingsOption> settingsList) {
		this.items =  settingsList;

		headers = new ArrayAdapter<String>(cont, R.layout.list_header);

		for (int i=0; i < items.size(); i++) {
			// The option's title is the section key, so options with equal titles share one
			// header.
			final String thisKey = items.get(i).title;
			if (!sectionItems.containsKey(thisKey)) {
				ArrayList<SettingsOption> m = new ArrayList<SettingsOption>();
				m.add(items.get(i));
				sectionItems.put(thisKey, m);
			} else {
				List<SettingsOption> thisList = (List<SettingsOption>) sectionItems.get(thisKey);
				thisList.add(items.get(i));
			}
		}
		
		Iterator<String> iter = sectionItems.keySet().iterator();
		while (iter.hasNext()) {
			final String key = iter.next();
			addSection(key, new SettingsAdapter(cont, (List<SettingsOption>) sectionItems.get(key)));
		}

	}
}
