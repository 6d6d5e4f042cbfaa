/*
 * Shows one of many list menus, chosen by the integer "menuId" intent extra, inside the
 * search-screen frame of BaseSearchScreen. onCreate reads display labels and picks a banner
 * category for that menu id. search then rebuilds the items list for the same id from
 * configuration switches or database queries, and showResults wraps that list in an ArrayAdapter.
 * onListItemClick runs a matching switch on menuId and maps the clicked text (or, for session
 * menus, its row position) to a Navigator call that opens a submenu, a search or a web page.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.banners.BannerRotator;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.SessionData;
import com.velnevio.ucar2014.records.ScheduleRecord;
import com.velnevio.ucar2014.query.CompanyKeywordQueries;
import com.velnevio.ucar2014.query.PosterQueries;
import com.velnevio.ucar2014.query.PresentationQueries;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuActivity extends BaseSearchScreen {

	
	/**
	 * Built anew by each showResults; onListItemClick reads the clicked label back from it by
	 * position.
	 */
	private ArrayAdapter adapter = null;
	
	/**
	 * Selects both the rows search builds and how a click is handled; it stays 0 when the intent
	 * has no "menuId" extra, and then search adds no rows.
	 */
	private int menuId = 0;
	private String speakerBiosLabel = null;
	public String attendeesLabel = null;
	private String posterAllLabel = null;
	private String appUsersLabel = null;
	
	/**
	 * The final labels here are not read from the configured label record, so these rows always
	 * show the same English text and are matched by that exact text on click.
	 */
	private final String qrScanPosterLabel = "QR Scan Poster";
	private String postersLabel = null;
	private final String presentationThumbnailsLabel = "Presentation Thumbnails";
	private String browseByDateLabel = null;
	private String browseByRoomLabel = null;
	private final String qrScanPresentationLabel = "QR Scan Presentation";
	private final String browseBySessionLabel = "Browse by Session";
	private String exhibitorsLabel = null;
	private String mapLabel = null;
	private String sponsorsLabel = null;
	private final String exhibitFloorplanLabel = "Exhibit Floorplan";
	
	/**
	 * Row texts for the current menu, cleared and refilled by each search; the order of the add
	 * calls is the order shown on screen.
	 */
	private List items = new ArrayList();	
	/**
	 * Parallel to items for menus 18 and 19: entry i is the key used when row i is clicked, so
	 * both lists must grow together.
	 */
	private ArrayList sessionIds = null;
	
	/**
	 * Wraps the configured label string; field indices pick single labels, and indices 14 and 20
	 * are read again at click time for the social menu.
	 */
	private ScheduleRecord labels = null;
	 private String posterHighlightsLabel = null;
	 private String browseByTopicLabel = null;
	 private String browseByDateTimeLabel = null;
	 
	 private BannerRotator bannerHelper = null;
	 private String category = null;
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Labels and category are assigned before super.onCreate, so they are already set if the
		// base setup reaches search or applyBannerImage.
		labels = new ScheduleRecord(this.getConfigInfo().getLabels());		

		speakerBiosLabel = labels.getField(3);
		attendeesLabel = labels.getField(15);
		appUsersLabel = labels.getField(5);
		this.postersLabel = labels.getField(4);
		this.browseByDateLabel= labels.getField(21);
		this.browseByRoomLabel= labels.getField(23);
		this.exhibitorsLabel= labels.getField(7);
		this.mapLabel= labels.getField(8);
		this.sponsorsLabel= labels.getField(9);
		this.posterAllLabel= labels.getField(17);
		this.posterHighlightsLabel = labels.getField(33);
		this.browseByTopicLabel = labels.getField(34);
		this.browseByDateTimeLabel = labels.getField(35);
		
		
		menuId = getIntent().getIntExtra("menuId", 0);
		 
		 bannerHelper = new BannerRotator();
		 
		 // Banner category for the presentation and poster menus
		 switch (menuId) {
		 case 2:
		 case 4:
		 case 9:
		 case 10: 
		 case 13:
		 case 19:
			 category = "Presentations";
			 break;
		 	// Ids 20 and 18 fall through into the poster cases, so menus 3, 11, 12, 18, 20 and 21
		 	// all use the "Posters" banner; any id not listed leaves category null.
		 	case 20:
		 	case 18:	
			 
		 	case 3:
		 	case 21:
		 	case 11:
		 	case 12:
			 category = "Posters";
			 
		 }
		
		super.onCreate(savedInstanceState);
		
		// Menu 6 lists company keywords from the local database, so while the exhibitor download
		// is unfinished the list may be short or empty and the user is asked to wait.
		if (menuId == 6 && !getAccountDetails().isExhibitorsDownloaded()){
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}
	
    @Override
    protected final void applyBannerImage() {
		// A null category gives the base class banner; with a category the rotator picks a banner
		// for the current orientation, and a SQLException from it also falls back to the base
		// banner.
		if (category == null){
			super.applyBannerImage();
		}else {
			try {
				bannerHelper.showBanner(this, getConference(), category, getResources().getConfiguration().orientation);
				((ImageView)findViewById(R.id.banner)).setOnClickListener(new MenuHelpClickListener(this));
			} catch (SQLException e) {
				super.applyBannerImage();
			}
			
		}
  }

	public void onResume() {
		// A fresh list is created before super.onResume because search clears items but never
		// sessionIds, so old entries would otherwise shift the index match with rows.
		sessionIds = new ArrayList();
		super.onResume();
		
	}
	
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// For most menus the row text is the key: label menus compare it with each configured
		// label, and listing menus pass it on as a filter value.
		String item = (String) adapter.getItem(position);

		// Each case mirrors the same case in search, so a label that search did not add never
		// matches; comparisons are by text, and if two labels are equal the first matching branch
		// wins.
		switch (menuId) {
		case 1:
			if (speakerBiosLabel.equals(item)){
				Navigator.openBrowseSpeakers(this);
				return;
			}
			if (postersLabel.equals(item)){
				Navigator.openBrowsePosterSpeakers(this);
				return;
			}
			if (attendeesLabel.equals(item)){
				Navigator.openAttendeeSearch(this);
				return;
			}
			if (appUsersLabel.equals(item)){
				Intent extra = new Intent(this, AppUserSearchActivity.class);
				startActivity(extra);
				return;
			}
			return;
		case 2:
			if (getConfigInfo().getLabelPresentationSection().equals(item)){
				Navigator.openMenu(this, 4, false);
				return;
			}
			if (getConfigInfo().getLabelScheduleAtAGlance().equals(item)){
				Navigator.searchPresentationsByField(this, 3, null, null);
				return;
			}
			if (getConfigInfo().getLabelMyPlan().equals(item)){
				Navigator.searchPresentationsByField(this, 4, null, null);
				return;
			}
			if ("Happening Now".equals(item)){
				Navigator.searchPresentationsByField(this, 5, null, null);
				return;
			}
			return;
		case 3:
			if (item.equals(getConfigInfo().getLabelPosterTitle())){
				Navigator.searchPosters(this, 1, null, null);
				return;
			}
			if (item.equals(getConfigInfo().getLabelBrowseByPosterDay())){
				Navigator.openMenu(this, 12, false);
				return;
			}
			if (item.equals(getConfigInfo().getLabelBrowseByPosterNumber())){
				Navigator.searchPosters(this, 2, null, null);
				return;
			}
			if (item.equals(getConfigInfo().getLabelBrowseByPosterSession())){
				Navigator.openMenu(this, 18, false);
				return;
			}
			if (item.equals(getConfigInfo().getLabelPosterTrack())){
				Navigator.openMenu(this, 11, false);
				return;
			}
			if (item.equals(posterAllLabel)){
				Navigator.searchPosters(this, 4, null, null);
				return;
			}
			if (item.equals(getConfigInfo().getLabelPosterBookmarked())){
				Navigator.searchPosters(this, 5, null, null);
				return;
			}
			if (item.equals(getConfigInfo().getLabelPosterDwonloaded())){
				Navigator.searchPosters(this, 6, null, null);
				return;
			}
			if (qrScanPosterLabel.equals(item)){
				Navigator.scanQR(this);
				return;
			}
			if (item.equals(posterHighlightsLabel)){
				Navigator.searchPosters(this, 9, null, null);
				return;
			}
			if (item.equals(browseByTopicLabel)){
				Navigator.openMenu(this, 20, false);
				return;
			}
			if (item.equals(browseByDateTimeLabel)){
				Navigator.openMenu(this, 21, false);
				return;
			}
			

			return;
		case 4:
			// The "isAudio" extra this menu was opened with is passed on to each submenu and
			// presentation search it opens, so the audio mode carries through navigation.
			if (getConfigInfo().getLabelSearchByDay().equals(item)){
				Navigator.openMenu(this, 13,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (item.equals(getConfigInfo().getLabelSearchByCourse())){
				Navigator.openMenu(this, 10,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (getConfigInfo().getLabelPresentationTitles().equals(item)){

				Navigator.searchPresentations(this, 0,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (getConfigInfo().getLabelBrowseByPresentationNumber().equals(item)){
				Navigator.searchPresentations(this, 12,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (getConfigInfo().getLabelSearchBySpeaker().equals(item)){
				Intent extra = new Intent(this, PresenterSearchActivity.class);
				startActivity(extra);
				return;
			}
			if (getConfigInfo().getLabelSearchByTrack().equals(item)){
				Navigator.openMenu(this, 9,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (presentationThumbnailsLabel.equals(item)){
				Intent extra = new Intent(this, ThumbnailSearchActivity.class);
				startActivity(extra);
				return;
			}
			if (browseByDateLabel.equals(item)){
				Navigator.searchPresentations(this, 6,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (browseByRoomLabel.equals(item)){
				Navigator.searchPresentations(this, 2,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (browseBySessionLabel.equals(item)){
				Navigator.openMenu(this, 19,
						getIntent().getBooleanExtra("isAudio", false));
				return;
			}
			if (qrScanPresentationLabel.equals(item)){
				Navigator.scanQR(this);
				return;
			}
			return;
		case 5:
			if (exhibitorsLabel.equals(item)){
				Navigator.openMenu(this, 6, false);
				return;
			}
			if (mapLabel.equals(item)){
				Navigator.searchBooths(this, 2, null);
				return;
			}
			if (sponsorsLabel.equals(item)){
				Navigator.searchBooths(this, 1, null);
				return;
			}
			if (exhibitFloorplanLabel.equals(item)){
				Navigator.gotoWebsite(this,Uri.parse(getConfigInfo().getPhoneExpoMap()));
				return;
			}
			return;
		case 6:
			// Menu 6 rows are company keywords, so the clicked keyword becomes the booth search
			// filter.
			Navigator.searchBooths(this, 2, item);
			return;
		case 9:
			// For menus 9 to 13, 20 and 21 the row text becomes the value of the named field, e.g.
			// clicking track "X" in menu 9 searches presentations whose trackName is "X".
			Navigator.searchPresentationsByField(this, 7,
					"trackName", item);
			return;
		case 10:
			Navigator.searchPresentationsByField(this, 11,
					"courseName", item);
			return;
		case 11:
			Navigator.searchPosters(this, 3, PosterSearchActivity.posterTrackKey, item);
			return;
		case 12:
			Navigator.searchPosters(this, 7, PosterSearchActivity.posterDateKey, item);
			return;
		case 13:
			Navigator.searchPresentationsByField(this, 10,"date",item);
			return;
		case 14:
			// Twitter and Facebook open in an in-app web view, Instagram and LinkedIn through
			// gotoWebsite; the last two match label fields 20 and 14, the same fields search adds.
			if (getConfigInfo().getLabelFacebook().equals(item)){
				Navigator.openWebview(this,getConfigInfo().getFacebookURL());
				return;
			}
			if (getConfigInfo().getLabelTwitter().equals(item)){
				Navigator.openWebview(this,getConfigInfo().getTwitterURL());
				return;
			}
			if (getConfigInfo().getLabelPhoto().equals(item)){
				Intent extra = new Intent(this, PhotoSearchActivity.class);
				startActivity(extra);
				return;
			}
			if (labels.getField(20).equals(item)){
				Navigator.gotoWebsite(getApplicationContext(),Uri.parse(getConfigInfo().getInstagramURL()));
				return;
			}
			if (labels.getField(14).equals(item)){
				Navigator.gotoWebsite(getApplicationContext(),Uri.parse(getConfigInfo().getLinkedInURL()));
				return;
			}
			return;
		case 15:
			return;
		case 16:
			// Menu 16 offers only the presentation section, opened as menu 4 with isAudio set to
			// true.
			if (getConfigInfo().getLabelPresentationSection().equals(item)){
				Navigator.openMenu(this, 4, true);
			}
			return;
		case 18:
			// Here the row position, not the text, is used: sessionIds holds each poster session
			// name at the row index, and a session named "All Posters" runs an unfiltered poster
			// search.
			if (((String) sessionIds.get(position)).equals("All Posters")) {
				Navigator.searchPosters(this, 2, null, null);
				return;
			}else {
			Navigator.searchPosters(this, 8, PosterSearchActivity.posterSessionKey, (String) sessionIds.get(position));
			return;
			}
		case 19:
			// Menu 19 rows show session names while sessionIds holds the matching sessionID at the
			// same index, so clicking row 2 filters by sessionIds.get(2).
			Navigator.searchPresentationsByField(this, 9, "sessionID", (String) sessionIds.get(position));
			return;
		case 20:
			Navigator.searchPosters(this, 10, PosterSearchActivity.topicKey, item);
			return;
		case 21:
			Navigator.searchPosters(this, 11, PosterSearchActivity.posterDateKey, item);
			return;
		default:
			
			// Any menu id not handled above still reacts to the two QR scan labels.
			if (qrScanPosterLabel.equals(item) || qrScanPresentationLabel.equals(item))
			{
				Navigator.scanQR(this);
				return;
			}
			
		}
		
		
	}

	private void addTrackNames() throws SQLException {
		List<PresentationData> trackNames = PresentationQueries.listTrackNames(dbHelper, getConference());
		for (PresentationData d : trackNames) {
			items.add(d.getTrackName());
		}

	}
	
	private void addPosterTracks() throws SQLException {
		List<PosterData> list = PosterQueries.listTracks(
				dbHelper, getConference());
		for (PosterData d : list){
			items.add(d.getPosterTrack());
		}

	}
	
	
	/**
	 * Stores the session name in both lists, so for menu 18 the click handler receives the name
	 * itself as the session key.
	 */
	private void addPosterSessions() throws SQLException {
		List<PosterData> list = PosterQueries.listSessionNames(
				dbHelper, getConference());
		for (PosterData d : list){
			items.add(d.getPosterSessionName());
			sessionIds.add(d.getPosterSessionName());
		}
	}

	
	private void addSessionItems() throws SQLException {
		EventScribeDatabase db = dbHelper;
		Conference conference = getConference();
		Dao dao = db.getSessionDataDao();
		QueryBuilder queryBuilder = dao.queryBuilder();
		// Limits rows to the current account's client and event and drops empty session names;
		// distinct over sessionID and sessionName gives one row per pair, sorted by name
		// ascending.
		queryBuilder
				.where()
				.eq("appClientID", conference.getAccount().getAppClientID())
				.and()
				.eq("appEventID", conference.getAccount().getAppEventID())
				.and().ne("sessionName", "");
		queryBuilder.selectColumns("sessionID", "sessionName").distinct();
		queryBuilder.orderBy("sessionName", true);
		List<SessionData> sessions = dao.query(queryBuilder.prepare());

		// Adding to items and sessionIds in the same loop keeps row i tied to session ID i.
		for (SessionData s : sessions) {
			items.add(s.getSessionName());
			sessionIds.add(s.getSessionID());
		}

	}

	
	private void addCourseNames() throws SQLException {
		List<PresentationData> courseNames = PresentationQueries.listCourseNames(dbHelper, getConference());
		for(PresentationData d : courseNames) {
			// Names that are blank after trimming are skipped, so a whitespace-only course gives
			// no row.
			if (!d.getCourseName().trim().equals("")){
				items.add(d.getCourseName());
			}
		}
	}
	
	 private void addPosterDates() throws SQLException{
		 List<PosterData> list = PosterQueries.listPosterDates(
					dbHelper, getConference());

			for (PosterData d : list)
				items.add(d.getPosterDate());
		 
	 }
	 private void addPosterTopics() throws SQLException{
		 List<PosterData> list = PosterQueries.listTopics(dbHelper, getConference());

			for (PosterData d : list)
				items.add(d.getTopic());
		 
	 }

	private void addPresentationDates() throws SQLException {
		List<PresentationData> presentationDates = PresentationQueries.listPresentationDates(dbHelper, getConference());
		for(PresentationData d : presentationDates) {
			// A date already in items is not added again, so repeated dates give one row each.
			if(!items.contains(d.getPresentationDate())) {
				items.add(d.getPresentationDate());
			}
		}

		// Posted through runOnUiThread so the toast shows on the UI thread whichever thread runs
		// search; it warns that the date list may still be incomplete.
		if (!this.getAccountDetails().isEventInfoDownloaded()){
			//Show this message if the initial download for this event is not done yet.
			this.runOnUiThread(new MenuDownloadingToast(this));
		}
		
	}
	
	@Override
	public final boolean showsBanner(){
		return true;
	}
	
	
	/**
	 * Menus are fixed lists, so the search box is off and search ignores its keyword.
	 */
	@Override
	public final boolean usesSearchBox() {
		return false;
	}

	
	@Override
	public final List search(CharSequence keyword) {
		// Clearing first makes every call rebuild the whole list; the same list object is returned
		// and later handed to showResults.
		items.clear();
		try {
			switch (menuId) {
			case 1:
				if (getConfigInfo().showSpeakerBios() && getConfigInfo().hasPresentations()) {
					items.add(speakerBiosLabel);
				}
				if (getConfigInfo().hasPosters()) {
					items.add(postersLabel);
				}
				if(getConfigInfo().hasAppUsers()){
					items.add(appUsersLabel);
				}
				if (getConfigInfo().hasAttendees()){
					items.add(attendeesLabel);
				}
				break;
			case 2:
				if (getConfigInfo().showHappeningNow()) {
					items.add("Happening Now");
				}
				
				if (getConfigInfo().showAAGlance()) {
					items.add(getConfigInfo().getLabelScheduleAtAGlance());
				}

				
				// The presentation section and My Plan rows are always listed; the two rows above
				// depend on configuration switches.
				items.add(getConfigInfo().getLabelPresentationSection());
				
				items.add(getConfigInfo().getLabelMyPlan());

				break;
			case 3:
				if (getConfigInfo().showBrowseByPosterDay()) {
					items.add(getConfigInfo().getLabelBrowseByPosterDay());
				}
				if (getConfigInfo().showPosterTracks()) {
					items.add(getConfigInfo().getLabelPosterTrack());
				}
				if (getConfigInfo().showBrowsebyTopic()) {
					items.add(browseByTopicLabel);
				}
				if (getConfigInfo().showBrowseByPosterNumber()) {
					items.add(getConfigInfo().getLabelBrowseByPosterNumber());
				}
				
				items.add(getConfigInfo().getLabelPosterTitle());

				
				items.add(posterAllLabel);
				
				
				
				
				
				if (getConfigInfo().showPosterFavs()) {
					items.add(getConfigInfo().getLabelPosterBookmarked());
				}
				// Downloaded posters need both the downloads switch and a poster images setting
				// that passes AppUtils2.isOne.
				if (getConfigInfo().showDownloadedPosters() && AppUtils2.isOne(getConfigInfo().getShowPosterImages())) {
					items.add(getConfigInfo().getLabelPosterDwonloaded());
				}
				if (AppUtils2.isOne(getConfigInfo().getShowPosterSessions()))
					items.add(getConfigInfo().getLabelBrowseByPosterSession());
				
				
				
				
				if (getConfigInfo().showPosterHN()) {
					items.add(posterHighlightsLabel);
				
				}
				
				if (getConfigInfo().showBrowsebyDateTime()) {
					items.add(browseByDateTimeLabel);
				}
				
				// The QR row needs both the scanner setting and a device camera, so devices
				// without a camera never see it.
				if (AppUtils2.isOne(getConfigInfo().getPosterQRscanner())
						&& this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)){
					items.add(qrScanPosterLabel);
				}
				break;

			case 4:	
				items.add(getConfigInfo().getLabelSearchByDay());
				if (getConfigInfo().showCourses()) {
					items.add(getConfigInfo().getLabelSearchByCourse());
				}
				
				items.add(getConfigInfo().getLabelPresentationTitles());


				if (getConfigInfo().showBrowseByPresentationNumber()) {
					items.add(getConfigInfo().getLabelBrowseByPresentationNumber());
				}

				items.add(getConfigInfo().getLabelSearchBySpeaker());

				if (getConfigInfo().showTracks()) {
					items.add(getConfigInfo().getLabelSearchByTrack());
				}
				
				if (getConfigInfo().showThumbsPage()){
					items.add(this.presentationThumbnailsLabel);
				}
				
				items.add(browseByDateLabel);
				items.add(browseByRoomLabel);
				break;
	
			case 5:
				items.add(exhibitorsLabel);	
				items.add(mapLabel);
				items.add(sponsorsLabel);
				// The floorplan row appears only when an expo map URL is set and the
				// showExhibitorMap resource is false.
				if (AppUtils2.isNotEmpty(getConfigInfo().getPhoneExpoMap())
						&& !getResources().getBoolean(R.bool.showExhibitorMap)){
					items.add(exhibitFloorplanLabel);	
				}
				
				break;
			case 6:
				// The keyword lookup is scoped to the current account's client and event IDs.
				HashMap<String,String> fields = new HashMap();
				fields.put("appClientID", this.getAccountDetails().getAppClientID());
				fields.put("appEventID", this.getAccountDetails().getAppEventID());
				List<String> matches = CompanyKeywordQueries.listCompanyKeywords(dbHelper, fields);
				for (String s: matches){ 
					items.add(s); 
				}
				break;	
			case 9:
				addTrackNames();
				break;
			case 10:
				addCourseNames();
				break;
			case 11:
				addPosterTracks();
				break;
			case 12:
				addPosterDates();
				break;
			case 13: // Presentations - By Date
				addPresentationDates();
				break;
			case 14:
				// Each social row is added only when its label (and for LinkedIn and Instagram
				// also the URL) is set; the photo row is left out when camera use is suppressed.
				if (!AppUtils2.isEmptyOrZero(getConfigInfo().getLabelTwitter()))items.add(getConfigInfo().getLabelTwitter());
				if (AppUtils2.isNotEmpty(getConfigInfo().getLinkedInURL()) && AppUtils2.isNotEmpty(labels.getField(14)))items.add(labels.getField(14));
				if (!AppUtils2.isEmptyOrZero(getConfigInfo().getLabelFacebook()))items.add(getConfigInfo().getLabelFacebook());
				if(!getConfigInfo().suppressCamera())items.add(getConfigInfo().getLabelPhoto());
				if (AppUtils2.isNotEmpty(getConfigInfo().getInstagramURL()) && AppUtils2.isNotEmpty(labels.getField(20)))items.add(labels.getField(20));
				break;
			case 15:
				items.add("SlidingMenu");
				break;
			case 16:
				items.add(getConfigInfo().getLabelPresentationSection());
				break;
			case 18:
				addPosterSessions();
				break;
			case 19:
				addSessionItems();
				break;			
			case 20:
				addPosterTopics();
				break;
			// Menu 21 lists the same poster dates as menu 12; the two differ only in the poster
			// search a click starts.
			case 21:
				addPosterDates();
				break;
			}
		} catch (SQLException e) {
			// On a database error refreshResults is called, and any rows added before the failure
			// are still returned.
			refreshResults();
		}
		return items;
	}


	@Override
	@SuppressWarnings("unchecked")
	public final void showResults(List items) {
		// Rows use menu_list_row with text in list_content; a new adapter per result set means
		// clicks always read the latest list.
		adapter = new ArrayAdapter(this, R.layout.menu_list_row,
				R.id.list_content, items);
		this.setListAdapter(adapter);
	}

	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}
	


	

}
