/*
 * Groups posters into titled sections and gives each group its own PosterListAdapter2, registered
 * with the inherited addSection. The constructor copies the incoming list, picks a grouping key
 * for each poster according to sortMode, collects posters with equal keys into one list in
 * sectionItems, and then adds one section per key. Only sortMode values 1 to 5 are handled; any
 * other value assigns no headers adapter and adds no sections. Posters inside a section keep the
 * order of the input list.
 */
package com.velnevio.ucar2014.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.PosterData;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PosterListAdapter extends SectionAdapter {
	List<PosterData> posters = null;
	
	public PosterListAdapter(Context cont, List<PosterData> postList, Dao rawDao,ImageLoader imageLoader, boolean withCheck, boolean displayTimeLabel, int sortMode, boolean date ) {
		// The list is copied so that later changes to the caller's list do not alter the sections.
		this.posters =  new ArrayList<PosterData>(postList);
		
		// Mode 1 keys on the date and start time joined by a space, so date "Mon" and time "9:00"
		// give "Mon 9:00".
		if (sortMode==1) {
			headers = new ArrayAdapter<String>(cont, R.layout.list_header);

			for (int i=0; i < posters.size(); i++) {
				String thisKey = posters.get(i).getPosterDate();
				String time = posters.get(i).getStartTime();
				thisKey += " ";
				thisKey += time;
				// A key seen for the first time starts a new list, and later posters with the same
				// key are appended to it, so each key maps to every poster that produced it.
				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PosterData> m = new ArrayList<PosterData>();
					m.add(posters.get(i));
					sectionItems.put(thisKey, m);
				} else {
					List<PosterData> thisList = (List<PosterData>) sectionItems.get(thisKey);
					thisList.add(posters.get(i));
				}
			}
			
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {	
				String key = iter.next();
				// Every section gets the same display flags from the constructor, with the last
				// argument fixed to true.
				addSection(key, new PosterListAdapter2(cont, (List<PosterData>) sectionItems.get(key), rawDao, imageLoader,  withCheck,  displayTimeLabel,  date,  true));
			}
			
		}
		else if (sortMode==2) {
			headers = new ArrayAdapter<String>(cont, R.layout.list_header);
			
			for (int i=0; i < posters.size(); i++) {
				// Mode 2 keys on the uppercased first character of the sorting title. Anything
				// outside A to Z falls into the "@" section, so a title starting "3D" gives '3'
				// and lands there.
				String thisKey = posters.get(i).getPosterTitleSorting().substring(0,1).toUpperCase();
				if ((thisKey.charAt(0) > 'Z') || thisKey.charAt(0) < 'A') {
					thisKey = "@";
				}
				
				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PosterData> m = new ArrayList<PosterData>();
					m.add(posters.get(i));
					sectionItems.put(thisKey, m);
				} else {
					List<PosterData> thisList = (List<PosterData>) sectionItems.get(thisKey);
					thisList.add(posters.get(i));
				}
			}
			
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				addSection(key, new PosterListAdapter2(cont, (List<PosterData>) sectionItems.get(key), rawDao, imageLoader,  withCheck,  displayTimeLabel,  date,  true));
			}
		}
		else if (sortMode==3) {
			
			headers = new ArrayAdapter<String>(cont, R.layout.list_header);

			for (int i=0; i < posters.size(); i++) {
				// Mode 3 keys on the poster track exactly as stored.
				String thisKey = posters.get(i).getPosterTrack();
				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PosterData> m = new ArrayList<PosterData>();
					m.add(posters.get(i));
					sectionItems.put(thisKey, m);
				} else {
					List<PosterData> thisList = (List<PosterData>) sectionItems.get(thisKey);
					thisList.add(posters.get(i));
				}
			}
			
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {
	
				String key = iter.next();
				addSection(key, new PosterListAdapter2(cont, (List<PosterData>) sectionItems.get(key), rawDao, imageLoader,  withCheck,  displayTimeLabel,  date,  true));
			}
			
			
		}
		else if (sortMode==4) {
			headers = new ArrayAdapter<String>(cont, R.layout.list_header);
			
			for (int i=0; i < posters.size(); i++) {
				// Mode 4 keys on "last, first". Only when both names are empty does the key become
				// "@", so an empty first name alone still gives a key such as "Doe, ".
				String thisKey = posters.get(i).getPosterPresenterLastname() + ", " + posters.get(i).getPosterPresenterFirstName();					
				if (", ".equals(thisKey)) {
					thisKey = "@";
				}
				
				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PosterData> m = new ArrayList<PosterData>();
					m.add(posters.get(i));
					sectionItems.put(thisKey, m);
				} else {
					List<PosterData> thisList = (List<PosterData>) sectionItems.get(thisKey);
					thisList.add(posters.get(i));
				}
			}
			
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				addSection(key, new PosterListAdapter2(cont, (List<PosterData>) sectionItems.get(key), rawDao, imageLoader,  withCheck,  displayTimeLabel,  date,  true));
			}
			
		}
		
		else if (sortMode==5) {
			// Mode 5 uses its own header layout and keys on "start - end". With both times empty
			// the key is " - ", which is replaced by "@".
			headers = new ArrayAdapter<String>(cont, R.layout.poster_time_list_header);

			for (int i=0; i < posters.size(); i++) {
				String thisKey = posters.get(i).getStartTime();
				thisKey += " - ";
				thisKey += posters.get(i).getEndTime();
				if (" - ".equals(thisKey)) {
					thisKey = "@";
				}
				
				if (!sectionItems.containsKey(thisKey)) {
					ArrayList<PosterData> m = new ArrayList<PosterData>();
					m.add(posters.get(i));
					sectionItems.put(thisKey, m);
				} else {
					List<PosterData> thisList = (List<PosterData>) sectionItems.get(thisKey);
					thisList.add(posters.get(i));
				}
			}
			
			Iterator<String> iter = sectionItems.keySet().iterator();
			while (iter.hasNext()) {	
				String key = iter.next();
				addSection(key, new PosterListAdapter2(cont, (List<PosterData>) sectionItems.get(key), rawDao, imageLoader,  withCheck,  displayTimeLabel,  date,  true));
			}
		}
	}
}
