/*
 * Maps one presentation row to an ORMLite table and adds the slide, audio, bookmark and sharing
 * behaviour built on that row. Slide, thumbnail, audio and PDF URLs are the configured slide URL
 * plus a filename built from the client, event, presentation or harvPresID values, so those IDs
 * must be set before any URL method is called. getFilenameURL produces the key used to look slides
 * up in the image loader's disk cache. That cache lookup is how the class checks, sizes, decodes
 * and deletes downloaded slides, and how it queues missing ones to QueueService. Bookmark toggling
 * chains calendar sync with that download queueing, and the sharing methods turn the fields into
 * email, tweet and Facebook text.
 */
package com.velnevio.ucar2014.dataset;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.exceptions.SlideNotDownloadedException;
import com.velnevio.ucar2014.interfaces.IAlphaNum;
import com.velnevio.ucar2014.interfaces.IShareable;
import com.velnevio.ucar2014.interfaces.IThumbnailSource;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.CalendarSync;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.service.QueueService;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Every column, including counts and 0/1 flags, is held as a String. Callers read numbers through
 * getSlidesCount's parse, and flags through AppUtils2 helpers such as isOne and isEmptyOrZero.
 */
@DatabaseTable
public class PresentationData implements IShareable, IAlphaNum, IThumbnailSource {
	private static final long serialVersionUID = 5500152385164201034L;

	public static final String SCHEDULE_CODE_P = "P";

	public static final String SCHEDULE_CODE_G = "G";

	/**
	 * Slide filename: client ID, event ID, presentation ID, slide number.
	 */
	public static final String PRESENTATION_FILENAME = "%s-%s-%s-%03d.PNG";

	/**
	 * Slide filename: event ID, harvPresID, slide number.
	 */
	public static final String PRESENTATION_FILENAME_2014 = "%s-%s-%03d.jpg";

	/**
	 * 2x slide filename: client ID, event ID, presentation ID, slide number.
	 */
	public static final String PRESENTATION_FILENAME2x = "%s-%s-%s-%03d@2x.PNG";

	/**
	 * 2x slide filename: event ID, harvPresID, slide number.
	 */
	public static final String PRESENTATION_FILENAME2x_2014 = "%s-%s-%03d.PNG";

	/**
	 * Audio filename: client ID, event ID, harvPresID, number.
	 */
	public static final String MP3_FILENAME = "%s-%s-%s-%s.mp3";

	/**
	 * Thumbnail filename: client ID, event ID, presentation ID, slide number.
	 */
	public static final String PRESENTATION_THUMBNAIL_FILENAME = "%s-%s-%s-%03d.jpg";

	/** ID */
	@DatabaseField(columnName = "presentationID", id = true)
	private String id = null;

	/**
	 * Used in both slide filename formats and in the audio filename, so it cannot be null for a
	 * stored row.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;

	/** Change Token */
	@DatabaseField(columnName = "presentationChangeToken")
	private String changeToken = null;

	/** Presenation number */
	@DatabaseField(columnName = "presentationNumber")
	private String number = null;

	/** Room */
	@DatabaseField(columnName = "presentationRoom")
	private String room = null;

	/** Title */
	@DatabaseField(columnName = "presentationTitle")
	private String title = null;

	/** Date */
	@DatabaseField(columnName = "presentationDate")
	private String date = null;

	/** Start Time */
	@DatabaseField(columnName = "presentationTimeStart")
	private String start = null;

	/** End Time */
	@DatabaseField(columnName = "presentationTimeEnd")
	private String end = null;

	/** Abstract */
	@DatabaseField(columnName = "presentationAbstractText")
	private String Abstract = null;

	@DatabaseField(columnName = "presentationAbstractTextShort")
	private String presentationAbstractTextShort = null;

	@DatabaseField(columnName = "presentationKeywords")
	private String presentationKeywords = null;

	@DatabaseField(columnName = "presentationLearningObjectives")
	private String presentationLearningObjectives = null;

	@DatabaseField(columnName = "presentationTargetAudience")
	private String presentationTargetAudience = null;

	@DatabaseField(columnName = "presentationAuthors")
	private String presentationAuthors = null;

	@DatabaseField(columnName = "presentationSlidesLocation")
	private String presentationSlidesLocation = null;

	/**
	 * The field starts at "0" to match the column default. getPresentationSlidesCount also maps
	 * null or "" to "0", so callers never see an empty count.
	 */
	@DatabaseField(columnName = "presentationSlidesCount", defaultValue = "0")
	private String slideCount = "0";

	@DatabaseField(columnName = "courseName")
	private String courseName = null;

	@DatabaseField(columnName = "trackName")
	private String trackName = null;

	@DatabaseField(columnName = "sessionNumber")
	private String sessionNumber = null;

	@DatabaseField(columnName = "sessionName")
	private String sessionName = null;

	@DatabaseField(columnName = "presentationTimeStartUNIX")
	private String startUNIX = null;

	@DatabaseField(columnName = "presentationSlidesChangeToken")
	private String slidesChangeToken = null;

	@DatabaseField(columnName = "scheduleCode")
	private String scheduleCode = null;

	@DatabaseField(columnName = "scheduleCode2")
	private String scheduleCode2 = null;

	@DatabaseField(columnName = "PresentationSynchStamp")
	private String PresentationSynchStamp = null;

	/**
	 * The Java field starts null even though the column defaults to "0". toggleBookmark(dataset,
	 * sInfo, fmt, cInfo) calls equals on this value, so a loaded row must have it set.
	 */
	@DatabaseField(columnName = "bookmarked", defaultValue = "0")
	private String bookmarked = null;

	@DatabaseField(columnName = "synched", defaultValue = "1")
	private String synched = null;

	/**
	 * Read by getFilenameURL through AppUtils2.isOne to choose the 2x slide filename over the
	 * normal one.
	 */
	@DatabaseField(columnName = "presentation2xSize")
	private String size = null;

	@DatabaseField(columnName = "presentationPDF")
	private String pdf = null;

	@DatabaseField(columnName = "authorsDisplay")
	private String authorsDisplay = null;

	@DatabaseField(columnName = "mp3Segments")
	private String mp3Segs = null;

	@DatabaseField(columnName = "sessionID")
	private String sessionID = null;

	@DatabaseField(columnName = "presentationTimeEndUNIX")
	private String endUNIX = null;

	@DatabaseField(columnName = "bitly")
	private String bitly = null;

	@DatabaseField(columnName = "isPortraitImage")
	private String isPortraitImage = null;

	/**
	 * Key for the format-"2014" slide filenames, the audio filename and the PDF URL.
	 */
	@DatabaseField(columnName = "harvPresID")
	private String harvPID = null;

	@DatabaseField(columnName = "eventCalendarID")
	private String eventCalendarID = null;

	private String tempSpaceUsed = null;

	@DatabaseField(columnName = "presentationSlidesChangeUNIXstamp")
	private String slidesUnixStamp = null;

	@DatabaseField(columnName = "buttons")
	private String buttons = null;

	@DatabaseField(columnName = "presenters")
	private String presenters = null;
	
	@DatabaseField(columnName = "PresentationTitleSorting")
	private String titleSorting = null;

	@DatabaseField(columnName = "urlVideo")
	private String urlVideo = null;

	@DatabaseField(columnName = "urlEval")
	private String urlEval = null;

	@DatabaseField(columnName = "urlOther")
	private String urlOther = null;

	/**
	 * Checked by hasAudio, which tests whether it contains the account's access level as a
	 * substring.
	 */
	@DatabaseField(columnName = "aal")
	private String accessLevels = null;

	public PresentationData() {
		super();
	}

	/**
	 * Copies the bookmark, sync flag, bitly link, authors display and calendar event ID from other
	 * onto this object and leaves every other field unchanged.
	 */
	public void copyLocalData(PresentationData other) {
		this.setBookmarked(other.getBookmarked());
		this.setSynched(other.getSynched());
		this.setBitly(other.getBitly());
		this.setAuthorsDisplay(other.getAuthorsDisplay());
		this.setEventCalendarID(other.getEventCalendarID());
	}

	public String getPresentationID() {
		return id;
	}

	public void setPresentationID(String id) {
		this.id = id;
	}

	public String getPresentationChangeToken() {
		return changeToken;
	}

	public void setPresentationChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public String getPresentationNumber() {
		return number;
	}

	public void setPresentationNumber(String number) {
		this.number = number;
	}

	public String getPresentationRoom() {
		return room;
	}

	public void setPresentationRoom(String room) {
		this.room = room;
	}

	public String getPresentationTitle() {
		return title;
	}

	public void setPresentationTitle(String title) {
		this.title = title;
	}

	public String getPresentationDate() {
		return date;
	}

	public void setPresentationDate(String date) {
		this.date = date;
	}

	public String getPresentationTimeStart() {
		return start;
	}

	public void setPresentationTimeStart(String start) {
		this.start = start;
	}

	public String getPresentationTimeEnd() {
		return end;
	}

	public void setPresentationTimeEnd(String end) {
		this.end = end;
	}

	public String getPresentationAbstractText() {
		return Abstract;
	}

	public void setPresentationAbstractText(String Abstract) {
		this.Abstract = Abstract;
	}

	public String getPresentationAbstractTextShort() {
		return presentationAbstractTextShort;
	}

	public void setPresentationAbstractTextShort(
			String presentationAbstractTextShort) {
		this.presentationAbstractTextShort = presentationAbstractTextShort;
	}

	public String getPresentationKeywords() {
		return presentationKeywords;
	}

	public void setPresentationKeywords(String presentationKeywords) {
		this.presentationKeywords = presentationKeywords;
	}

	public String getPresentationLearningObjectives() {
		return presentationLearningObjectives;
	}

	public void setPresentationLearningObjectives(
			String presentationLearningObjectives) {
		this.presentationLearningObjectives = presentationLearningObjectives;
	}

	public String getPresentationTargetAudience() {
		return presentationTargetAudience;
	}

	public void setPresentationTargetAudience(String presentationTargetAudience) {
		this.presentationTargetAudience = presentationTargetAudience;
	}

	public String getPresentationAuthors() {
		return presentationAuthors;
	}

	public void setPresentationAuthors(String presentationAuthors) {
		this.presentationAuthors = presentationAuthors;
	}

	public String getPresentationSlidesLocation() {
		// Returns the slide URL from the application config on every call. Each slide, thumbnail,
		// audio and PDF URL in this class is built from this value.
		return EventScribeApplication.getConfigInfo().getSlideURL();
	}

	public void setPresentationSlidesLocation(String presentationSlidesLocation) {
		this.presentationSlidesLocation = presentationSlidesLocation;
	}

	public String getPresentationSlidesCount() {
		// Maps null or "" to "0". For example, null gives "0", "" gives "0" and "12" gives "12".
		return slideCount != null && !slideCount.equals("") ? slideCount : "0";
	}

	public void setPresentationSlidesCount(String slideCount) {
		this.slideCount = slideCount;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getSessionNumber() {
		return sessionNumber;
	}

	public void setSessionNumber(String sessionNumber) {
		this.sessionNumber = sessionNumber;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getPresentationTimeStartUNIX() {
		return startUNIX;
	}

	public void setPresentationTimeStartUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}

	public String getPresentationSlidesChangeToken() {
		return slidesChangeToken;
	}

	public void setPresentationSlidesChangeToken(String slidesChangeToken) {
		this.slidesChangeToken = slidesChangeToken;
	}

	@Override
	public String toString() {
		String toReturn = "";
		
		// Shows the number only when it is neither empty nor zero and the config turns
		// presentation numbers on. For example, number "104" and title "Intro" give " (104)Intro".
		if (AppUtils2.isEmptyOrZero(number) || !EventScribeApplication.getConfigInfo().hasPresentationNumbers()) {
			// With no number shown, a presentation that has an ID gets its plain title. One
			// without an ID gets the title wrapped in bold tags.
			if (AppUtils2.isNotEmpty(getPresentationID())) {
				toReturn = title;
			} else {
				toReturn = "<b>" + title + "</b>";
			}
		} else {
			toReturn = " (" + number + ")" + title;
		}
		return toReturn;
	}

	/**
	 * Grabs the bitmap for a slide from the cache. The slide MUST already be
	 * downloaded.
	 * 
	 * @param dataset
	 * @param sInfo
	 * @param imageLoader
	 * @param fmt
	 * @param slideNumber
	 * @return bitmap of the presentation slide
	 * @throws SlideNotDownloadedException 
	 */
	@SuppressLint("NewApi")
	public Bitmap getSlideBitmap(AccountDetails dataset, SettingsInfo sInfo, ImageLoader imageLoader, String fmt, int slideNumber) throws SlideNotDownloadedException {
		// Handles three cases. A slide count of 0 gives the placeholder drawable whatever the
		// cache holds. A cached file that decodes gives that bitmap. A missing or undecodable file
		// throws SlideNotDownloadedException.
		Bitmap bmp = null;
		DiscCacheAware diskCache = imageLoader.getDiscCache();
		String filenameURL = getFilenameURL(dataset, sInfo, fmt, "" + slideNumber);
		File file = DiscCacheUtil.findInCache(
				filenameURL, diskCache);

		if (this.getSlidesCount() == 0) {
			bmp = BitmapFactory.decodeResource(EventScribeApplication.getInstance().getResources(), R.drawable.noslides_big);
		} else {
			// findInCache can return null, and the file can also be gone from disk, so both are
			// checked before decoding.
			if (file != null && file.exists()) {
				if (UiCompat.isHoneycombOrLater()) {
					BitmapFactory.Options o = new BitmapFactory.Options();
					// inMutable exists only from Honeycomb on, which is why decoding branches on
					// the platform version and the older path decodes without options.
					o.inMutable = true;	
					bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
					// decodeFile returns null for unreadable data. The file is deleted before
					// throwing, so later calls to slidesDownloaded or hasDownloadedFiles no longer
					// count it.
					if (bmp == null) {
						file.delete();
						throw new SlideNotDownloadedException("Downloaded Slide could not be decoded");
					}
				} else {
					bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
					if (bmp == null) {
						file.delete();
						throw new SlideNotDownloadedException("Downloaded Slide could not be decoded");
					}						
				}
			} else {
				throw new SlideNotDownloadedException("Downloaded Slide does not exist");
			}			
		} 

		return bmp;
	}

	public BitmapFactory.Options getSlideDims(AccountDetails dataset, SettingsInfo sInfo, ImageLoader imageLoader, String fmt, int slideNumber) throws SlideNotDownloadedException {
		// Unlike getSlideBitmap, this has no special case for a zero slide count, so a
		// presentation with no slides throws unless a file is cached for that slide URL.
		BitmapFactory.Options options = new BitmapFactory.Options();
		DiscCacheAware diskCache = imageLoader.getDiscCache();
		String filenameURL = getFilenameURL(dataset, sInfo, fmt, "" + slideNumber);
		File file = DiscCacheUtil.findInCache(
						filenameURL, diskCache);

		if (file != null && file.exists()) {
			// With inJustDecodeBounds set, BitmapFactory only fills options.outWidth and outHeight
			// and allocates no bitmap, so slide sizes can be read cheaply.
			options.inJustDecodeBounds = true;	
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}

		return options;
	}

	public boolean slidesDownloaded(AccountDetails dataset, SettingsInfo sInfo, ImageLoader imageLoader, String fmt) {
		// Starts true, so a presentation with a slide count of 0 reports all slides as downloaded
		// because the loop never runs.
		boolean allDownloaded = true;
		DiscCacheAware diskCache = imageLoader.getDiscCache();
		String filenameURL = "";

		for (int i = 1; i <= this.getSlidesCount(); i++) {
			filenameURL = this.getFilenameURL(dataset, sInfo, fmt, "" + i);
			// Slides are numbered from 1 to getSlidesCount(). The first slide with no cache entry
			// ends the scan.
			File file = DiscCacheUtil.findInCache(filenameURL, diskCache);

			if (file == null) {
				allDownloaded = false;
				break;
			}
		}
		return allDownloaded;
	}

	public String getSpaceUsed(AccountDetails dataset, SettingsInfo sInfo, String fmt) {
		// Adds the file lengths of every cached slide and skips the missing ones.
		long size = 0;
		String spaceUsed = "";
		DiscCacheAware diskCache = ImageLoader.getInstance().getDiscCache();

		String filenameURL = "";
		for (int i = 1; i <= getSlidesCount(); i++) {
			filenameURL = getFilenameURL(dataset, sInfo, fmt, "" + i);
			File file = DiscCacheUtil.findInCache(
					filenameURL, diskCache);

			if (file != null) {
				size += file.length();
			}
		}

		// A total of 0 returns "" and leaves tempSpaceUsed unchanged. Otherwise bytes become
		// megabytes with "#.00". For example, 1572864 bytes gives "1.50MB", and 524288 bytes gives
		// ".50MB" because "#" prints no leading zero.
		if (size > 0) {
			DecimalFormat df = new DecimalFormat("#.00"); 
			tempSpaceUsed = df.format(size / (double)1024 / (double)1024) + "MB";
			spaceUsed = tempSpaceUsed;
		}

		return spaceUsed;
	}

	public boolean hasDownloadedFiles(AccountDetails dataset, SettingsInfo sInfo, String fmt) {
		boolean hasDownloadedFiles = false;
		DiscCacheAware diskCache = ImageLoader.getInstance().getDiscCache();

		String filenameURL = "";
		// Returns true as soon as any one slide from 1 to the slide count is found in the cache.
		for (int i = 1; i <= getSlidesCount(); i++) {
			filenameURL = getFilenameURL(dataset, sInfo, fmt, "" + i);
			File file = DiscCacheUtil.findInCache(
					filenameURL, diskCache);

			if (file != null) {
				hasDownloadedFiles = true;
				break;
			}
		}

		return hasDownloadedFiles;
	}

	public int getSlidesCount() {
		// Returns 0 for any count that does not parse as an int, such as "abc" or a value out of
		// int range, because the exception is swallowed. For example, "12" gives 12.
		int slideCount = 0;
		if (!"".equals(getPresentationSlidesCount().trim())) {
			try {
				slideCount = Integer.parseInt(getPresentationSlidesCount());
			} catch (Exception e) {}
		}
		return slideCount;
	}

	public String getId() {
		return getPresentationID();
	}

	public String getTitle() {
		return getPresentationTitle();
	}

	public String getChangeToken() {
		return getPresentationChangeToken();
	}

	@Override
	public boolean bmpExists() {
		// Looks only at the stored slide count and not at the cache: it is true unless
		// AppUtils2.isEmptyOrZero accepts the count.
		return !AppUtils2.isEmptyOrZero(getPresentationSlidesCount());
	}

	public String getNumber() {
		return getPresentationNumber();
	}

	public String getDate() {
		return getPresentationDate();
	}

	public String getStartTimeUNIX() {
		return getPresentationTimeStartUNIX();
	}

	public String getStartTime() {
		return getPresentationTimeStart();
	}

	public String getEndTime() {
		return getPresentationTimeEnd();
	}

	@Override
	public String getThumbnailURL(String fmt) {
		// Always points at slide 1 of the presentation, because getThumbnailFilename fixes the
		// slide number at 1.
		return getPresentationSlidesLocation() + "/" + getThumbnailFilename(fmt);
	}

	/**
	 * Returns the filename for the specified slide
	 * @param fmt
	 * @param slideNo
	 * @return the filename for the specified slide
	 */
	public String getFilename(String fmt, String slideNo) {
			// A fmt of "1" uses client, event and presentation IDs with a .PNG ending. Any other
			// fmt uses event ID and harvPresID with .jpg. Slide numbers are padded to three
			// digits, so "7" becomes "c1-e2-p3-007.PNG" or "e2-h4-007.jpg". Integer.parseInt
			// throws NumberFormatException when slideNo is not numeric.
			return fmt.equals("1") 
					? String.format(PRESENTATION_FILENAME, 
							getAppClientID(), getAppEventID(), getPresentationID(), Integer.parseInt(slideNo))
							: String.format(PRESENTATION_FILENAME_2014,
									getAppEventID(), getHarvPresID(), Integer.parseInt(slideNo));
	}

	/**
	 * Returns the 2x filename for the specified slide
	 * @param slideNo
	 * @return the 2x filename for the specified slide
	 */
	public String getFilename2x(String slideNo) {
			// Picks the format from the config's slide format instead of taking a fmt argument, so
			// it can differ from the fmt passed to getFilename.
			return EventScribeApplication.getConfigInfo().getSlideFmt().equals("1") 
					? String.format(	
							PRESENTATION_FILENAME2x,
							getAppClientID(), getAppEventID(), getPresentationID(), Integer.parseInt(slideNo))
							: String.format(
									PRESENTATION_FILENAME2x_2014,
									getAppEventID(), getHarvPresID(), Integer.parseInt(slideNo));
	}

	/**
	 * Returns the URL for the specified slide
	 * @param fmt
	 * @param slideNo
	 * @return the URL for the specified slide
	 */
	public String getFilenameURL(AccountDetails dataset, SettingsInfo sInfo, String fmt, String slideNo) {
		// Uses the 2x filename only when the user setting asks for retina slides and the 2x-size
		// column passes AppUtils2.isOne. The full URL is the disk cache key, so every lookup of
		// the same slide must pass the same settings and fmt to find the same file.
		return sInfo.isRetinaSlidesWhenAvailable() && AppUtils2.isOne(getPresentation2xSize()) ? 
				getPresentationSlidesLocation() + "/" + getFilename2x(slideNo) 
		: getPresentationSlidesLocation() + "/" + getFilename(fmt, slideNo);
	}

	public String getThumbnailFilename(String fmt) {

			// The fmt parameter is not read. The config slide format picks the pattern, and the
			// slide number is always 1, for example "c1-e2-p3-001.jpg".
			return EventScribeApplication.getConfigInfo().getSlideFmt().equals("1") 
			? String.format(PRESENTATION_THUMBNAIL_FILENAME, getAppClientID(), getAppEventID(), getPresentationID(), Integer.valueOf(1))
			: String.format(PRESENTATION_FILENAME_2014, getAppEventID(), getHarvPresID(), Integer.valueOf(1));
	}

	public String getScheduleCode() {
		return scheduleCode;
	}

	public void setScheduleCode(String scheduleCode) {
		this.scheduleCode = scheduleCode;
	}

	public String getScheduleCode2() {
		return scheduleCode2;
	}

	public void setScheduleCode2(String scheduleCode2) {
		this.scheduleCode2 = scheduleCode2;
	}

	public String getPresentationSynchStamp() {
		return PresentationSynchStamp;
	}

	public void setPresentationSynchStamp(String PresentationSynchStamp) {
		this.PresentationSynchStamp = PresentationSynchStamp;
	}

	public String getBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(String bookmarked) {
		this.bookmarked = bookmarked;
	}

	public String getSynched() {
		return synched;
	}

	public void setSynched(String synched) {
		this.synched = synched;
	}

	public String getPresentation2xSize() {
		return size;
	}

	public void setPresentation2xSize(String size) {
		this.size = size;
	}

	public String getPresentationPDF() {
		return pdf;
	}

	public void setPresentationPDF(String pdf) {
		this.pdf = pdf;
	}

	public String getAuthorsDisplay() {
		return authorsDisplay;
	}

	public void setAuthorsDisplay(String authorsDisplay) {
		this.authorsDisplay = authorsDisplay;
	}

	public String getMp3Segments() {
		return mp3Segs;
	}

	public void setMp3Segments(String mp3Segs) {
		this.mp3Segs = mp3Segs;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getPresentationTimeEndUNIX() {
		return endUNIX;
	}

	public void setPresentationTimeEndUNIX(String endUNIX) {
		this.endUNIX = endUNIX;
	}

	public boolean isPortraitImage() {
		return AppUtils2.isOne(isPortraitImage);
	}

	public void setIsPortraitImage(String isPortraitImage) {
		this.isPortraitImage = isPortraitImage;
	}

	public String getAudioFileURL(int slideNumber) {
		// Adds a "/" only when the base URL does not already end with one, so the joined URL never
		// has a doubled slash at that point.
		return getPresentationSlidesLocation().endsWith("/") 
				? getPresentationSlidesLocation() + getAudioFilename(slideNumber)
						: getPresentationSlidesLocation() + "/" + getAudioFilename(slideNumber);
	}

	public String getAudioFilename(int slideNumber) {
		// The slide number is inserted as plain text without padding, so slide 3 gives
		// "c1-e2-h4-3.mp3", unlike the three-digit slide image names.
		return String.format(MP3_FILENAME, getAppClientID(), getAppEventID(), getHarvPresID(), slideNumber + "");
	}

	public String getSlideAudioURI(String audioPath, int slideNumber) {
		File file = new File(audioPath + "/" + getAudioFilename(slideNumber));
		return file.exists()
			? "file://" + file.getAbsolutePath()
			: getAudioFileURL(slideNumber);
	}

	/**
	 * Adds the slides that are not cached yet to the download queue.
	 * 
	 * @param dataset
	 * @param sInfo
	 * @param cInfo 
	 */
	public void downloadSlides(
			AccountDetails dataset, SettingsInfo sInfo, ConfigInfo cInfo) {
		// Does nothing at all unless AppUtils2.meetsAccessLevel passes for this account and
		// config.
		if (AppUtils2.meetsAccessLevel(dataset, cInfo)) {
			ImageLoader imageLoader = ImageLoader.getInstance();
			File file = null;
			String filenameURL = "";
			// Collects only the URLs of slides missing from the disk cache. These strings are the
			// same cache keys that getFilenameURL gives the other methods.
			ArrayList<String> imageUris = new ArrayList<String>(getSlidesCount());

			for (int i = 1; i <= getSlidesCount(); i++) {
				filenameURL = getFilenameURL(dataset, sInfo, cInfo.getSlideFmt(), "" + i);
				file = DiscCacheUtil.findInCache(filenameURL, imageLoader.getDiscCache());

				if (file == null) {
					imageUris.add(filenameURL);
				}
			}

			// The service is started even when imageUris is empty. The wifiOnly setting travels
			// with the request so QueueService can honour it.
			Intent imageService = new Intent(EventScribeApplication.getInstance(),
					QueueService.class);
			imageService.putExtra("serviceableExtra",
					1);
			imageService.putExtra("wifiOnly", sInfo.isWifiOnly());
			imageService.putExtra("imageUris", imageUris);
			EventScribeApplication.getInstance()
					.startService(imageService);
		}
	}

	public String getHarvPresID() {
		return harvPID;
	}

	public void setHarvPresID(String harvPresID) {
		this.harvPID = harvPresID;
	}

	public boolean hasAudio(AccountDetails dataset) {
		// All three must hold: an access-level list is present, it contains the account's level as
		// a substring, and the mp3 segments flag passes AppUtils2.isOne.
		return AppUtils2.isNotEmpty(getAal()) && getAal().contains(dataset.getAccountAccessLevel()) && AppUtils2.isOne(getMp3Segments());
	}

	/**
	 * Toggles the bookmark of this presentation.
	 * 
	 * @param dataset
	 * @param sInfo
	 * @param fmt 
	 * @param cInfo 
	 */
	public void toggleBookmark(AccountDetails dataset, SettingsInfo sInfo, String fmt, ConfigInfo cInfo) {
		// A stored "0" turns the bookmark on, and any other value turns it off.
		toggleBookmark(dataset, sInfo, fmt, cInfo, getBookmarked().equals("0"));
	}

	/**
	 * Adds the presentation to calendar favorites & the download queue, or
	 * removes it from the calendar.
	 * 
	 * @param dataset
	 * @param sInfo
	 * @param fmt 
	 * @param cInfo 
	 * @param bookmarked
	 */
	public void toggleBookmark(AccountDetails dataset, SettingsInfo sInfo, String fmt, ConfigInfo cInfo, boolean bookmarked) {
		// Adding a bookmark syncs to the calendar only on Ice Cream Sandwich or later, with the
		// calendar-favourites option not CAL_NO_SAVE and cInfo not suppressing sync. It then queues
		// the missing slides.
		if (bookmarked) {
			// The flag is set in memory before calendar sync and queueing, so CalendarSync already
			// sees this presentation as bookmarked.
			setBookmarked("1");

			if (UiCompat.isIceCreamSandwichOrLater() 
					&& sInfo.getCalendarFavsOption() != SettingsInfo.CAL_NO_SAVE
					&& !cInfo.suppressCalSync()) {
				CalendarSync.addEventToCalendar(this, dataset, sInfo, fmt);
			}

			downloadSlides(dataset, sInfo, cInfo);
		} else {
			setBookmarked("0");

			// Removal checks suppressCalSync() on EventScribeApplication.getConfigInfo() rather than on a
			// ConfigInfo, and ignores the calendar-favourites option.
			if (UiCompat.isIceCreamSandwichOrLater() 
					&& !EventScribeApplication.getConfigInfo().suppressCalSync()) {
				CalendarSync.removeEventFromCalendar(this, dataset, fmt);						
			}
		}
	}

	public String getEventCalendarID() {
		return eventCalendarID;
	}

	public void setEventCalendarID(String eventCalendarID) {
		this.eventCalendarID = eventCalendarID;
	}

	public String getTempSpaceUsed() {
		return tempSpaceUsed;
	}

	public void setTempSpaceUsed(String tempSpaceUsed) {
		this.tempSpaceUsed = tempSpaceUsed;
	}

	/**
	 * Deletes the cached slides of this presentation.
	 * 
	 * @param dataset
	 * @param sInfo
	 * @param fmt
	 */
	public void deleteDownloads(AccountDetails dataset, SettingsInfo sInfo, String fmt) {
		try {
			throw new SQLException();

		} catch(Exception e1) {
			e1.printStackTrace();

			// Walks slides 1 to the slide count and deletes each cached file found under its
			// getFilenameURL key, so the same settings and fmt must be passed as were used when
			// downloading.
			File file = null;
			String filenameURL = "";
			DiscCacheAware diskCache = ImageLoader.getInstance().getDiscCache();

			for (int i = 1; i <= getSlidesCount(); i++) {
				filenameURL = getFilenameURL(dataset, sInfo, fmt, "" + i);
				file = DiscCacheUtil.findInCache(filenameURL, diskCache);

				if (file != null) {
					file.delete();
				}
			}
			// Clears the cached size so getTempSpaceUsed no longer reports space for the deleted
			// slides.
			tempSpaceUsed = "";
		}
	}

	public String getPresentationSlidesChangeUNIXstamp() {
		return slidesUnixStamp;
	}

	public void setPresentationSlidesChangeUNIXstamp(String slidesUnixStamp) {
		this.slidesUnixStamp = slidesUnixStamp;
	}

	public String getButtons() {
		return buttons;
	}

	public void setButtons(String buttons) {
		this.buttons = buttons;
	}


	@Override
	public String getEmailBody() {
		String room = "";
		// Leaves the room out when it is null, empty or the literal text "null". The room
		// paragraph is still emitted, just empty.
		if (getPresentationRoom() != null && !getPresentationRoom().equals("null") && !getPresentationRoom().equals("")) {
			room = "Room: " + getPresentationRoom();
		}

		String body = "<body>" +
				"<p><b><center>"	+ getPresentationTitle() 		+ "</center></b></p>"	+
				"<p>"				+ getPresentationTimeStart() 	+ " - " + getPresentationTimeEnd() + "</p>" +
				"<p>"				+ room 							+ "</p>";

		// The presenters line and the bitly link paragraph are each added only when
		// AppUtils2.isNotEmpty accepts the value.
		if (AppUtils2.isNotEmpty(getPresenters())) {
			body += "<p><i>"		+ getPresenters()				+ "</i></p>";
		}

		if (AppUtils2.isNotEmpty(getBitly())) {
			body += "<p><a href=\"" + getBitly()  					+ "\">" + getBitly() + "</a></p>";
		}
		body 	+= "</body>";

		return body;
	}

	@Override
	public String getEmailSubject() {
		return null;
	}

	@Override
	public String getBitly() {
		return bitly;
	}

	public void setBitly(String bitly) {
		this.bitly = bitly;
	}

	@Override
	public String getTweetExtra() {
		String hash = EventScribeApplication.getConfigInfo().getTwitterHashtag(); 

		String pre = EventScribeApplication.getConfigInfo().getTwitterTextPresentation() + " ";

		// With bitly "b", hashtag "#h" and presentation text "See", this gives "See b #h
		// #eventScribe ". Without a link it gives "See #h #eventScribe ".
		return !AppUtils2.isEmptyOrZero(getBitly()) 
				? pre + getBitly() + " " + hash + " #eventScribe "
				: pre + hash + " #eventScribe ";
	}

	@Override
	public String getFacebookExtra() {
		// Reuses the config's Twitter presentation text as the prefix and adds the bitly link only
		// when it is neither empty nor zero.
		String pre = EventScribeApplication.getConfigInfo().getTwitterTextPresentation() + " ";

		return !AppUtils2.isEmptyOrZero(getBitly()) 
				? pre + getBitly() + " "
				: pre;
	}

	@Override
	public File getShareFile() {
		DiscCacheAware diskCache = ImageLoader.getInstance().getDiscCache();

		// Looks up the cached slide-1 thumbnail. The "" fmt has no effect because
		// getThumbnailFilename ignores its argument. The result is null when the thumbnail was
		// never cached.
		return DiscCacheUtil.findInCache(getThumbnailURL(""), diskCache);
	}

	public void setPresenters(String presenters) {
		this.presenters = presenters;
	}

	public String getPresenters() {
		return presenters;
	}

	public String getPresentationTitleSorting() {
		// Falls back to the display title when no sorting title is stored, so sorting always has a
		// value when a title exists.
		return AppUtils2.isNotEmpty(titleSorting)
				? titleSorting
						: getPresentationTitle();
	}

	public void setPresentationTitleSorting(String titleSort) {
		titleSorting = titleSort;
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

	public String getPDFUrl() {
		// Built from the slide URL and harvPresID alone, for example "<slideURL>/h4.pdf". The
		// stored pdf column is not used here.
		return getPresentationSlidesLocation() + "/" + getHarvPresID() + ".pdf";
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setAbstract(String abstract1) {
		Abstract = abstract1;
	}

	public void setSlideCount(String slideCount) {
		this.slideCount = slideCount;
	}

	public void setStartUNIX(String startUNIX) {
		this.startUNIX = startUNIX;
	}

	public void setSlidesChangeToken(String slidesChangeToken) {
		this.slidesChangeToken = slidesChangeToken;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

	public void setMp3Segs(String mp3Segs) {
		this.mp3Segs = mp3Segs;
	}

	public void setEndUNIX(String endUNIX) {
		this.endUNIX = endUNIX;
	}

	public void setHarvPID(String harvPID) {
		this.harvPID = harvPID;
	}

	public void setSlidesUnixStamp(String slidesUnixStamp) {
		this.slidesUnixStamp = slidesUnixStamp;
	}

	public void setTitleSorting(String titleSorting) {
		this.titleSorting = titleSorting;
	}

	/**
	 * Lists every field, including the non-persisted tempSpaceUsed, for debugging. toString stays
	 * as the short title used for display.
	 */
	public String toString2() {
		return "PresentationData [id=" + id + ", changeToken=" + changeToken
				+ ", number=" + number + ", room=" + room + ", title=" + title
				+ ", date=" + date + ", start=" + start + ", end=" + end
				+ ", Abstract=" + Abstract + ", presentationAbstractTextShort="
				+ presentationAbstractTextShort + ", presentationKeywords="
				+ presentationKeywords + ", presentationLearningObjectives="
				+ presentationLearningObjectives
				+ ", presentationTargetAudience=" + presentationTargetAudience
				+ ", presentationAuthors=" + presentationAuthors
				+ ", presentationSlidesLocation="
				+ presentationSlidesLocation + ", slideCount=" + slideCount
				+ ", courseName=" + courseName + ", trackName=" + trackName
				+ ", sessionNumber=" + sessionNumber + ", sessionName="
				+ sessionName + ", startUNIX=" + startUNIX
				+ ", slidesChangeToken=" + slidesChangeToken
				+ ", scheduleCode=" + scheduleCode + ", scheduleCode2="
				+ scheduleCode2 + ", PresentationSynchStamp="
				+ PresentationSynchStamp + ", bookmarked=" + bookmarked
				+ ", synched=" + synched + ", size=" + size + ", pdf=" + pdf
				+ ", authorsDisplay=" + authorsDisplay + ", mp3Segs="
				+ mp3Segs + ", sessionID=" + sessionID + ", endUNIX=" + endUNIX
				+ ", bitly=" + bitly + ", isPortraitImage=" + isPortraitImage
				+ ", harvPID=" + harvPID + ", eventCalendarID="
				+ eventCalendarID + ", tempSpaceUsed=" + tempSpaceUsed
				+ ", slidesUnixStamp=" + slidesUnixStamp + ", buttons="
				+ buttons + ", presenters=" + presenters + ", titleSorting="
				+ titleSorting + ", appEventID=" + appEventID
				+ ", appClientID=" + appClientID + "]" +
				"urlVideo: " + urlVideo + " urlEval: " + urlEval + " urlOther: " + urlOther;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}

	public String getUrlEval() {
		return urlEval;
	}

	public void setUrlEval(String urlEval) {
		this.urlEval = urlEval;
	}

	public String getUrlOther() {
		return urlOther;
	}

	public void setUrlOther(String urlOther) {
		this.urlOther = urlOther;
	}

	@Override
	public String getAlphaNum() {
		// Presentations are ordered alphanumerically by their presentation number.
		return getPresentationNumber();
	}

	public String getAal() {
		return accessLevels;
	}

	public void setAal(String aal) {
		this.accessLevels = aal;
	}
}
