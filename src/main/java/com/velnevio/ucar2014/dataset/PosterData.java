/*
 * Holds one poster record, mapped to a database table by ORMLite, with its schedule, title,
 * abstract and presenter details, and exposes it through the presenter, list-item, sharing,
 * alphanumeric and thumbnail interfaces. Image URLs are built from the configured poster location
 * plus a filename formatted from harvPID and a size string. The same URL is used to query and fill
 * the ImageLoader disc cache. Bookmark toggling rewrites the string flags and, when bookmarking,
 * starts a download of the full poster image. Share texts combine configured wording with the
 * bitly link when one is present.
 */
package com.velnevio.ucar2014.dataset;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.interfaces.IAlphaNum;
import com.velnevio.ucar2014.interfaces.IListItem;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.interfaces.IShareable;
import com.velnevio.ucar2014.interfaces.IThumbnailSource;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

import java.io.File;

/**
 * Stored through ORMLite; every column is kept as a String, including the UNIX times and the
 * "0"/"1" flags.
 */
@DatabaseTable
public class PosterData implements IPresenter, IShareable, IAlphaNum, IListItem, IThumbnailSource {

	private static final long serialVersionUID = -7759352633828511979L;
	
	/**
	 * id=true makes posterID the primary key, so saving a second record with the same id targets
	 * the existing row.
	 */
	@DatabaseField(columnName="posterID", id=true)				private String id = null;
	/**
	 * canBeNull=false puts a NOT NULL constraint on the column, so a record saved with no event or
	 * client ID is rejected by the database.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")   private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")   private String appClientID = null;
	@DatabaseField(columnName = "posterChangeToken")   private String changeToken = null;
	@DatabaseField(columnName = "posterExists")   private String exists = null;
	@DatabaseField(columnName = "posterHarvesterPID") private String harvPID = null;
	@DatabaseField(columnName = "posterTrack") 	  private String track = null;
	@DatabaseField(columnName = "posterNumber")   private String number = null;
	@DatabaseField(columnName = "posterNumberNumeric") private String numberNumeric = null;
	@DatabaseField(columnName = "posterDate")   private String date = null;
	@DatabaseField(columnName = "posterStartTimeUNIX")   private String startUNIX = null;
	@DatabaseField(columnName = "endUNIX") private String endUNIX = null;
	@DatabaseField(columnName = "posterStartTime")   private String start = null;
	@DatabaseField(columnName = "posterEndTime") private String end = null;
	@DatabaseField(columnName = "posterTitle")   private String title = null;
	@DatabaseField(columnName = "posterAbstract") private String posterAbstract = null;
	@DatabaseField(columnName = "posterKeywords")   private String keywords = null;
	@DatabaseField(columnName = "posterPresenterName") private String name = null;
	@DatabaseField(columnName = "posterPresenterFirstName") private String fn = null;
	@DatabaseField(columnName = "posterPresenterLastname")   private String ln = null;
	@DatabaseField(columnName = "posterPresenterPosition")   private String position = null;
	@DatabaseField(columnName = "posterPresenterOrganization")  private String org = null;
	@DatabaseField(columnName = "posterPresenterBiography") private String biography = null;   
	@DatabaseField(columnName = "posterPresenterPhoto")   private String photo = null;
	@DatabaseField(columnName = "posterAuthorList")   private String authorList = null;
	@DatabaseField(columnName = "posterPresenterID")   private String harvPresenterID = null;
	/**
	 * The column default "0" means not bookmarked; toggleBookmark(AccountDetails) treats only the
	 * exact string "0" as unbookmarked.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")   private String bookmarked = null;
	@DatabaseField(columnName = "notes") private String notes = null;
	/**
	 * The column default "1" means synced; both bookmark branches set it to "0" to mark the change
	 * as not yet synced.
	 */
	@DatabaseField(columnName = "synced", defaultValue = "1") private String synced = null;
	@DatabaseField(columnName = "bitly") private String bitly = null; 
	@DatabaseField(columnName = "posterTitleSorting") private String titleSorting = null;
	@DatabaseField(columnName = "posterSessionName") private String session = null;
	@DatabaseField(columnName = "posterHasAudio") private String audio = null;
	@DatabaseField(columnName = "posterButtons") public String buttons = null;
	@DatabaseField(columnName = "topic") public String topic = null;	
	@DatabaseField(columnName = "posterPresenterCity") private String city = null;
	@DatabaseField(columnName = "posterPresenterState") private String state = null;	
	@DatabaseField(columnName = "country") private String country = null;	
	
	public String getPosterID() {
		return id;
	}

	public void setPosterID(String posterID) {
		this.id = posterID;
	}

	public String getPosterChangeToken() {
		return changeToken;
	}

	public void setPosterChangeToken(String posterChangeToken) {
		this.changeToken = posterChangeToken;
	}

	public String getPosterExists() {
		return exists;
	}

	public void setPosterExists(String posterExists) {
		this.exists = posterExists;
	}

	public String getPosterHarvesterPID() {
		return harvPID;
	}

	public void setPosterHarvesterPID(String posterHarvesterPID) {
		this.harvPID = posterHarvesterPID;
	}

	public String getPosterTrack() {
		return track;
	}

	public void setPosterTrack(String posterTrack) {
		this.track = posterTrack;
	}

	public String getPosterNumber() {
		return number;
	}

	public void setPosterNumber(String posterNumber) {
		this.number = posterNumber;
	}

	public String getPosterNumberNumeric() {
		return numberNumeric;
	}

	public void setPosterNumberNumeric(String posterNumberNumeric) {
		this.numberNumeric = posterNumberNumeric;
	}

	public String getPosterDate() {
		return date;
	}

	public void setPosterDate(String posterDate) {
		this.date = posterDate;
	}

	public String getPosterStartTimeUNIX() {
		return startUNIX;
	}

	public void setPosterStartTimeUNIX(String posterStartTimeUNIX) {
		this.startUNIX = posterStartTimeUNIX;
	}

	public String getPosterStartTime() {
		return start;
	}

	public void setPosterStartTime(String posterStartTime) {
		this.start = posterStartTime;
	}

	public String getPosterEndTime() {
		return end;
	}

	public void setPosterEndTime(String posterEndTime) {
		this.end = posterEndTime;
	}

	public String getPosterTitle() {
		return title;
	}

	public void setPosterTitle(String posterTitle) {
		this.title = posterTitle;
	}
	
	public String getPosterAbstract() {
		return posterAbstract;
	}

	public void setAbstract(String posterAbstract) {
		this.posterAbstract = posterAbstract;
	}

	public String getPosterKeywords() {
		return keywords;
	}

	public void setPosterKeywords(String posterKeywords) {
		this.keywords = posterKeywords;
	}

	public String getPosterPresenterName() {
		return name;
	}

	public void setPosterPresenterName(String posterPresenterName) {
		this.name = posterPresenterName;
	}

	public String getPosterPresenterFirstName() {
		return fn;
	}

	public void setPosterPresenterFirstName(String posterPresenterFirstName) {
		this.fn = posterPresenterFirstName;
	}

	public String getPosterPresenterLastname() {
		return ln;
	}

	public void setPosterPresenterLastname(String posterPresenterLastname) {
		this.ln = posterPresenterLastname;
	}

	public String getPosterPresenterPosition() {
		return position;
	}

	public void setPosterPresenterPosition(String posterPresenterPosition) {
		this.position = posterPresenterPosition;
	}

	public String getPosterPresenterOrganization() {
		return org;
	}

	public void setPosterPresenterOrganization(String posterPresenterOrganization) {
		this.org = posterPresenterOrganization;
	}

	public String getPosterPresenterBiography() {
		return biography;
	}

	public void setPosterPresenterBiography(String posterPresenterBiography) {
		this.biography = posterPresenterBiography;
	}

	public String getPosterPresenterPhoto() {
		return photo;
	}

	public void setPosterPresenterPhoto(String posterPresenterPhoto) {
		this.photo = posterPresenterPhoto;
	}

	public String getPosterAuthorList() {
		return authorList;
	}

	public void setPosterAuthorList(String posterAuthorList) {
		this.authorList = posterAuthorList;
	}

	@Override
	public String getThumbnailURL(String size) {
		// The thumbnail filename is appended directly to the location URL with no "/" between
		// them, unlike getFilenameURL.
		return 	EventScribeApplication.getConfigInfo().getPosterLocationURL()
				+ getThumbnailFilename(size);
	}

	public String getThumbnailFilename(String size) {
		// Fills AppUtils.landSlideImageFormat with harvPID first and size second; a null harvPID
		// is formatted as the text "null".
		return String.format(AppUtils.landSlideImageFormat, harvPID, size);
	}

	public String getFilenameURL(AccountDetails acctDetails, SettingsInfo app,
			String prefix, String size) {
		// The URL depends only on the configured location, a "/" and getFilename(null, size); the
		// same string is the disc-cache key used by posterDownloaded and downloadPoster, so both
		// must build it identically.
		return 	EventScribeApplication.getConfigInfo().getPosterLocationURL()
				+ "/" + getFilename(null, size);
	}

	public String getFilename(String prefix, String size) {		
		// Uses the portrait format, where getThumbnailFilename uses the landscape one, with the
		// same harvPID and size arguments; the prefix is not part of the result.
		return String.format(AppUtils.portSlideImageFormat, harvPID, size);
	}

	@Override
	public String toString() {
		// Gives lists and logs the numbered title, for example "(12) Title", through the 102
		// display type.
		return getTitle(102);
	}

	public String getModFilename(String modifier) {
		return String.format("%s-MOD.png", getPosterHarvesterPID());
	}

	@Override
	public String getId() {
		return getPosterID();
	}
	
	public String getChangeToken() {
		return getPosterChangeToken();
	}

	@Override
	public boolean bmpExists() {		
		// The "exists" string counts as true only when AppUtils2.isOne accepts it.
		return AppUtils2.isOne(getPosterExists());
	}
	
	public String getNumber() {
		return getPosterNumber();
	}

	public String getDate() {
		return getPosterDate();
	}

	public String getStartTimeUNIX() {
		return getPosterStartTimeUNIX();
	}
	
	public String getStartTime() {
		return getPosterStartTime();
	}
	
	public String getEndTime() {
		return getPosterEndTime();
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getSynced() {
		return synced;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}

	public String getPosterPresenterID() {
		return harvPresenterID;
	}

	public void setPosterPresenterID(String posterPresenterID) {
		this.harvPresenterID = posterPresenterID;
	}

	@Override
	public String getPresenterPhotoFileName() {
		return photo;
	}

	@Override
	public String getPresenterFullName() {
		return getPosterPresenterName();
	}

	@Override
	public String getPresenterPosition() {
		return getPosterPresenterPosition();
	}

	@Override
	public String getPresenterOrganization() {
		return getPosterPresenterOrganization();
	}

	@Override
	public String getPresenterBiography() {
		return getPosterPresenterBiography();
	}

	@Override
	public boolean hasIcon() {
		return true;
	}

	public boolean posterDownloaded(AccountDetails acctDetails, ImageLoader imageLoader,
			String size) {
		// DiscCacheUtil.findInCache returns null when nothing is cached under this URL, so the
		// result is simply whether a file was found.
		File file = DiscCacheUtil.findInCache(getFilenameURL(acctDetails, null, null, size), imageLoader.getDiscCache());			

		if (file == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public String getBitly() {
		return bitly;
	}

	public void setBitly(String bitly) {
		this.bitly = bitly;
	}

	/**
	 * Fetches the full-size poster into the disc cache unless it is already there; the size comes
	 * from the poster_size string resource.
	 */
	public void downloadPoster(AccountDetails acctDetails) {
		ImageLoader imageLoader = ImageLoader.getInstance();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread; cacheOnDisc makes the loaded image land in the cache
        // that the check below and posterDownloaded inspect.
        DisplayImageOptions options = new DisplayImageOptions.Builder().handler(new Handler()).cacheOnDisc().build();
        String size = EventScribeApplication.getInstance().getResources().getString(R.string.poster_size);
        /** Check if it's already downloaded. */
        if (DiscCacheUtil.findInCache(getFilenameURL(acctDetails, null,null, size), imageLoader.getDiscCache()) == null) {             			  			   

			// The load is asynchronous; PosterImageListener receives this record and the result
			// once loading ends.
			imageLoader.loadImage(getFilenameURL(acctDetails, null,null, size), options, 
						  new PosterImageListener(this));		    
        }			
	}

	/**
	 * Any value other than the exact string "0", including null before the database default is
	 * applied, counts as bookmarked. For example, "1" becomes "0" and null also becomes "0".
	 */
	public void toggleBookmark(AccountDetails acctDetails) {
		if ("0".equals(getBookmarked())) {
			toggleBookmark(acctDetails, true);
		} else {
			toggleBookmark(acctDetails, false);
		}		
	}

	/**
	 * Both branches set synced to "0"; only bookmarking also starts downloadPoster, and
	 * unbookmarking leaves any cached image in place.
	 */
	public void toggleBookmark(AccountDetails acctDetails, boolean bookmark) {
		if (bookmark) {
			setBookmarked("1");
			setSynced("0");
			
			downloadPoster(acctDetails);

		} else {
			setBookmarked("0");
			setSynced("0");
		}		
	}
	
	public String getPosterTitleSorting() {
		return titleSorting;
	}

	public void setPosterTitleSorting(String posterTitleSorting) {
		this.titleSorting = posterTitleSorting;
	}

	public String getPosterSessionName() {
		return session;
	}

	public void setPosterSessionName(String posterSessionName) {
		this.session = posterSessionName;
	}

	public String getPosterHasAudio() {
		return audio;
	}

	public void setPosterHasAudio(String posterHasAudio) {
		this.audio = posterHasAudio;
	}

	public String getPosterPresenterCity() {
		return city;
	}

	public void setPosterPresenterCity(String posterPresenterCity) {
		this.city = posterPresenterCity;
	}

	public String getPosterPresenterState() {
		return state;
	}

	public void setPosterPresenterState(String posterPresenterState) {
		this.state = posterPresenterState;
	}

	@Override
	public String getTitle(int displayType) {
		String t = null;
		switch (displayType) {
		case 102:
			if (getPosterNumber() != null && !getPosterNumber().equals("")) {
				t = "(" + getPosterNumber() + ") " + getPosterTitle();
			} else {
				t = getPosterTitle();
			}
			break;
		case 101:
			t = getPosterPresenterLastname() + ", " + getPosterPresenterFirstName();
			break;
		}
		return t;
	}

	@Override
	public String getHeader(int sortType) {
		String h = null;
		switch (sortType) {
		case 4:
			if (getPosterPresenterLastname() != null && getPosterPresenterLastname().length() > 0) {
				h = getPosterPresenterLastname().substring(0, 1);
			}
			break;
		default:
			break;
		}
		return h;
	}

	@Override
	public String getSubhead(int sortType) {
		return null;
	}

	public String getSecondSubhead() {
		return null;
	}

	@Override
	public boolean hasSubhead(int sortType) {
		return false;
	}

	public boolean hasSecondSubhead() {
		return false;
	}

	@Override
	public String getFilesize() {
		return null;
	}

	@Override
	public boolean hasFilesize() {
		return false;
	}

	@Override
	public int getIconVisibility() {
		// The icon slot is removed from layout (GONE) rather than hidden when the configuration
		// turns off poster presenters.
		if (EventScribeApplication.getConfigInfo().showPosterPresenters()) {
			return View.VISIBLE;
		} else {
			return View.GONE;
		}
	}

	@Override
	public String getIconURL() {
		// The photo filename is appended to this fixed base; a null photo is appended as the text
		// "null".
		String deliveryIPSlideshow = "http://www.photohost.example/Uploads/harvester/photos/";
		return deliveryIPSlideshow + getPresenterPhotoFileName();
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public boolean isBookmarked() {
		return false;
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}

	@Override
	public void toggleBookmark(ImageView icon, boolean drawable) {		
	}

	@Override
	public boolean deletable() {
		return false;
	}

	@Override
	public boolean delete() {
		return false;
	}
	
	public boolean continuable() {
		return false;
	}

	@Override
	public boolean hasTimestamp() {
		return false;
	}

	@Override
	public String getTimestamp() {
		return null;
	}

	public String getPosterButtons() {
		return buttons;
	}

	public void setPosterButtons(String posterButtons) {
		this.buttons = posterButtons;
	}
	
	/**
	 * Builds an HTML email body with the numbered title, a presenter line, the abstract and an
	 * optional link paragraph.
	 */
	@Override
	public String getEmailBody() {
		String bitlyBody = "";

		// new StringBuilder(String) throws NullPointerException on null, so the presenter name
		// must be set before this is called.
		StringBuilder authorString = new StringBuilder(getPosterPresenterName());

		// Position and organization are added only when non-empty, so name "A", position "B" and
		// organization "C" give "A, B - C", and with only an organization the line is "A - C".
		if (AppUtils2.isNotEmpty(getPosterPresenterPosition()))
			authorString.append(", " + getPosterPresenterPosition());
		if (AppUtils2.isNotEmpty(getPosterPresenterOrganization()))
			authorString.append(" - " + getPosterPresenterOrganization());

		// The link paragraph shows the bitly URL as both href and text; otherwise bitlyBody stays
		// "" and adds nothing.
		if (AppUtils2.isNotEmpty(getBitly()))
			bitlyBody = "<p>" + "<a href=\"" + getBitly() + "\">"
					+ getBitly() + "</a>" + "</p>";

		// The abstract is inserted unescaped, and a null abstract appears as "null" inside its
		// paragraph.
		return "<body>" + "<p><b><center>"
				+ getTitle(102)
				+ "</center></b></p>" + "<p>" + authorString.toString()
				+ "</p>" + "<p>" + getPosterAbstract()
				+ "</p>" + bitlyBody + "</body>";
	}

	@Override
	public String getEmailSubject() {
		return getPosterTitle();
	}

	@Override
	public String getTweetExtra() {
		// Both values come from the app configuration, so each share text depends on that
		// configuration being loaded.
		String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();	
		
		String tweetURL;
		// When AppUtils2.isEmptyOrZero rejects the bitly value, the text is "text hashtag
		// #eventScribe " with a trailing space. Otherwise the link goes between the text and the
		// hashtags.
		if ( !AppUtils2.isEmptyOrZero(getBitly()) ) {
			tweetURL = twitterText + " " + getBitly() + " " 
					   + hashtag + " " + "#eventScribe" + " ";
        } else {
        	tweetURL = twitterText + " " + hashtag + " #eventScribe ";
        }		
		
		return tweetURL;
	}

	@Override
	public String getFacebookExtra() {
		// Uses the same configured poster text as the tweet, but with no hashtags; the link is
		// added only when AppUtils2.isEmptyOrZero rejects it.
		String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();

		String tweetURL;
		if (!AppUtils2.isEmptyOrZero(getBitly())) {
			tweetURL = twitterText + " " + getBitly() + " ";
		} else {
			tweetURL = twitterText + " ";
		}

		return tweetURL;
	}

	@Override
	public File getShareFile() {
		// Looks up the thumbnail at the thumbnail_poster_size resource size and returns null when
		// it has not been cached, so callers must handle sharing without a file.
		return DiscCacheUtil
				.findInCache(getThumbnailURL(EventScribeApplication
						.getInstance().getResources()
						.getString(R.string.thumbnail_poster_size)),
						ImageLoader.getInstance().getDiscCache());
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	@Override
	public String getCityState() {
		// Joins whichever parts are non-empty: both give "city, state", one gives that part alone,
		// and neither gives "".
		String cityStateString = "";
		if (AppUtils2.isNotEmpty(city) && AppUtils2.isNotEmpty(state)) {
			cityStateString = city + ", " + state;
		} else if (AppUtils2.isNotEmpty(city)) {
			cityStateString = city;
		} else if (AppUtils2.isNotEmpty(state)) {
			cityStateString = state;
		}
		return cityStateString;
	}

	@Override
	public String getCountry() {
		return "";
	}

	public String getHarvPresenterID() {
		return harvPresenterID;
	}

	public void setHarvPresenterID(String harvPresenterID) {
		this.harvPresenterID = harvPresenterID;
	}

	public String getEndUNIX() {
		return endUNIX;
	}

	public void setEndUNIX(String endUNIX) {
		this.endUNIX = endUNIX;
	}

	@Override
	public String getAlphaNum() {
		// Sorts and labels by the text poster number, not by the numberNumeric column.
		return getPosterNumber();
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * These short setters write the same fields as the setPoster... methods above, so either
	 * family can fill a record.
	 */
	public void setId(String id) { this.id = id; }
	public void setChangeToken(String changeToken) { this.changeToken = changeToken; }
	public void setExists(String exists) { this.exists = exists; }
	public void setHarvPID(String harvPID) { this.harvPID = harvPID; }
	public void setTrack(String track) { this.track = track; }
	public void setNumber(String number) { this.number = number; }
	public void setNumberNumeric(String numberNumeric) { this.numberNumeric = numberNumeric; }
	public void setDate(String date) { this.date = date; }
	public void setStartUNIX(String startUNIX) { this.startUNIX = startUNIX; }
	public void setStart(String start) { this.start = start; }
	public void setEnd(String end) { this.end = end; }
	public void setTitle(String title) { this.title = title; }
	public void setKeywords(String keywords) { this.keywords = keywords; }
	public void setName(String name) { this.name = name; }
	public void setFn(String fn) { this.fn = fn; }
	public void setLn(String ln) { this.ln = ln; }
	public void setPosition(String position) { this.position = position; }
	public void setOrg(String org) { this.org = org; }
	public void setBiography(String biography) { this.biography = biography; }
	public void setPhoto(String photo) { this.photo = photo; }
	public void setAuthorList(String authorList) { this.authorList = authorList; }
	public void setTitleSorting(String titleSorting) { this.titleSorting = titleSorting; }
	public void setSession(String session) { this.session = session; }
	public void setAudio(String audio) { this.audio = audio; }
	public void setButtons(String buttons) { this.buttons = buttons; }
	public void setCity(String city) { this.city = city; }
	public void setState(String state) { this.state = state; }
	public void setCountry(String country) { this.country = country; }


}
