package com.velnevio.ucar2014.menu;

import com.velnevio.ucar2014.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps menu item type codes, kept as strings, to drawable resource ids.
 */
public final class MenuIconMap {
	/**
	 * Raw map whose values are Integer resource ids. Capacity 70 rounds up to a 128-slot table, so
	 * the 50 entries never trigger a resize.
	 */
	private static Map iconMap = new HashMap(70);
	
	static {
		// A negative code is the alternate state of its positive code: "-1" means bookmarked and
		// "-43" means visited. createStatusIcon and BookmarkClickListener switch between them.
		iconMap.put("1", R.drawable.menu2iconfavorite); 	// bookmark
		iconMap.put("-1", R.drawable.menu2iconfavoriteyellow); 	// bookmark filled
		
		iconMap.put("2", R.drawable.menu2iconhandout); 		// handout
		iconMap.put("3", R.drawable.menu2iconhome); 		// home
		iconMap.put("4", R.drawable.menu2iconlocatebooth); 	// locate booth
		iconMap.put("5", R.drawable.menu2iconrecordnotes); 	// record notes
		iconMap.put("6", R.drawable.menu2iconshare); 		// share
		iconMap.put("7", R.drawable.menu2iconspeakers); 	// speaker bios
		iconMap.put("8", R.drawable.menu2icontakenotes); 	// take notes
		iconMap.put("9", R.drawable.menu2iconviewposter); 	// view poster
		iconMap.put("10", R.drawable.menu2iconwebsite); 	// website		
		iconMap.put("11", R.drawable.menu2icontweet); 		// tweet		
		iconMap.put("12", R.drawable.menu2iconsponsors); 	// sponsors		
		iconMap.put("13", R.drawable.menu2iconsocial); 		// social
		iconMap.put("14", R.drawable.menu2iconsnapshot); 	// snapshot
		iconMap.put("15", R.drawable.menu2iconsettings); 	// settings
		iconMap.put("16", R.drawable.menu2iconscancode); 	// scan qrcode
		iconMap.put("17", R.drawable.menu2iconrateapp); 	// rate this app
		iconMap.put("18", R.drawable.menu2iconphotos); 		// photos
		iconMap.put("19", R.drawable.menu2iconmessages); 	// messages
		iconMap.put("20", R.drawable.menu2iconmaps); 		// maps
		iconMap.put("21", R.drawable.menu2iconhelp); 		// help
		iconMap.put("22", R.drawable.menu2iconevaluation); 	// evaluation
		iconMap.put("23", R.drawable.menu2icondownload); 	// download
		iconMap.put("24", R.drawable.menu2icondlpresentations); 	// download presentations
		iconMap.put("25", R.drawable.menu2icondlposters); 	// download posters
		iconMap.put("26", R.drawable.menu2icondatasync); 	// data sync
		iconMap.put("27", R.drawable.menu2iconcopyright); 	// copyright
		iconMap.put("28", R.drawable.menu2iconataglance); 	// at a glance
		iconMap.put("29", R.drawable.menu2iconalerts); 		// alerts
		iconMap.put("30", R.drawable.menu2iconaboutapp); 	// about this app	
		iconMap.put("32", R.drawable.menu2icontwitter); 	// twitter
		iconMap.put("33", R.drawable.menu2iconrightnow); 	// what's on right now
		iconMap.put("34", R.drawable.menu2iconprogram); 	// program
		iconMap.put("35", R.drawable.menu2iconmynotes); 	// my notes
		iconMap.put("36", R.drawable.menu2iconemail); 		// email
		iconMap.put("37", R.drawable.menu2iconforward); 	// forward
		iconMap.put("38", R.drawable.menu2iconalertspush); 	// alerts push
		iconMap.put("39", R.drawable.menu2iconaddcontact); 	// add contact
		iconMap.put("43", R.drawable.menu2iconvisited); 	// visited
		iconMap.put("-43", R.drawable.menu2iconvisitedgreen); // visited green
		iconMap.put("44", R.drawable.menu2iconfindbooth); 	// find booth
		iconMap.put("45", R.drawable.menu2iconaskquestion); // ask a question
		iconMap.put("46", R.drawable.menu2iconpresenters); 	// presenters
		iconMap.put("47", R.drawable.menu2iconauthors); 	// authors
		iconMap.put("48", R.drawable.menu2icongetslides); 	// get slides
		iconMap.put("51", R.drawable.menu2iconmysummary); 	// my summary
		iconMap.put("52", R.drawable.menu2icontakenotesgrey); // take notes grey
		iconMap.put("53", R.drawable.menu2iconmaterials); 	// materials
		iconMap.put("54", R.drawable.menu2iconvideo); 	// video
	}
	
	/**
	 * The type must have an entry. A missing key makes get return null, and the unboxing then
	 * throws NullPointerException. Codes 31, 40 to 42, 49 and 50 have no entry.
	 */
	public static int getIconResource(String type) {
		return (Integer) iconMap.get(type);
	}
}
