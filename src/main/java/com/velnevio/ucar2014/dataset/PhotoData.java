/*
 * Represents one photo as a stored row and also adapts it for list display and sharing. The
 * filename column holds a file URI string, which getFilesize, getShareFile and delete turn into a
 * File to measure, share or remove the image. Bookmark state lives in a "0"/"1" text column.
 * toggleBookmark swaps the shown icon, sets that column and writes the row back through the
 * application's database. The list-item methods return fixed values except for the size, icon,
 * bookmark state and formatted timestamp.
 */
package com.velnevio.ucar2014.dataset;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.interfaces.IListItem;
import com.velnevio.ucar2014.interfaces.IShareable;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@DatabaseTable
public class PhotoData implements IShareable, IListItem, Serializable {
	private static final long serialVersionUID = -4623713451187469050L;

	@DatabaseField(generatedId=true, columnName="id")	private long id; 
	 
	 @DatabaseField(columnName = "photoGUID")			private String photoGUID = null;
	 @DatabaseField(columnName = "photoCaption")		private String photoCaption = null;
	 @DatabaseField(columnName = "photoSharing")		private String photoSharing = null;
	 @DatabaseField(columnName = "filename")			private String filename = null;
	 /**
	  * uploaded and bookmarked are text flags; isBookmarked reads the bookmark flag through
	  * AppUtils2.isOne.
	  */
	 @DatabaseField(columnName = "uploaded", defaultValue="0")		private String uploaded = null;
	 @DatabaseField(columnName = "bookmarked", defaultValue="0")	private String bookmarked = null;
	 @DatabaseField(columnName = "timestamp")			private String timestamp = null;
	 @DatabaseField (columnName = "orientation")		private String orientation = null;
	@DatabaseField(canBeNull=false, columnName="appEventID") 
	private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 
	private String appClientID = null;

	//GET
	 public long getId() {return id;}
	 public void setId(long id) {this.id = id;}
	 public String getPhotoGUID() { return photoGUID; }
	 public void setPhotoGUID(String photoGUID) { this.photoGUID = photoGUID; }
	 public String getPhotoCaption() { return photoCaption; }
	 public void setPhotoCaption(String photoCaption) { this.photoCaption = photoCaption; }
	 public String getPhotoSharing() { return photoSharing; }
	 public void setPhotoSharing(String photoSharing) { this.photoSharing = photoSharing; }
	 public String getFilename() { return filename; }
	 public void setFilename(String filename) { this.filename = filename; }
	 public String getUploaded() { return uploaded; }
	 public void setUploaded(String uploaded) { this.uploaded = uploaded; }
	 public String getBookmarked() { return bookmarked; }
	 public void setBookmarked(String bookmarked) { this.bookmarked = bookmarked; }

	 
	 /**
	  * Header, title and subheads are blank for photos, so a list row shows only the icon, size,
	  * bookmark and timestamp.
	  */
	 public String getHeader(int header) {return " ";}
	 public String getTitle(int position) {return "";}

	 public String getSubhead(int position) {return "";}
	 public boolean hasSubhead(int position) {return false;}

	 public String getSecondSubhead() {return "";}
	 public boolean hasSecondSubhead() {return false;}

	 public String getFilesize() {
		try{
			File file = new File(new URI(getFilename()));
			if(file.exists()){
				// Converts bytes to megabytes with two decimals. For example, 1,572,864 bytes is
				// 1.5 and prints as "1.50MB". Sizes under one megabyte print without a leading
				// zero, as in ".50MB".
				return new DecimalFormat("#.00").format(file.length()/1024.0/1024.0) + "MB";
			}
		}
		catch(URISyntaxException | IllegalArgumentException e) {/* DO NOTHING*/}
		return "";
	}
	 public boolean hasFilesize() {return true;}

	 public String getIconURL() {return getFilename();}
	 public boolean hasIcon() {return true;}
	 public boolean isClickable() {return true;}

	 public boolean isBookmarked() {return AppUtils2.isOne(getBookmarked());}
	 public boolean hasBookmark() {return true;}
	 /**
	  * The icon changes and the flag is written to the photo's row.
	  */
	 public void toggleBookmark(ImageView bookmark, boolean on) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		// The display call only changes the icon; the flag set next is what gets persisted.
		if (on) {
			imageLoader.displayImage("drawable://2130837657", bookmark, DisplayOptions.createDisplayOptions());
			
			setBookmarked("1");
		} else {
			imageLoader.displayImage("drawable://2130837655", bookmark, DisplayOptions.createDisplayOptions());
			
			setBookmarked("0");
		}
		// The update matches on the generated id, so the photo must already have been inserted for
		// the change to reach a row.
		EventScribeDatabase db = EventScribeDatabase.getInstance(EventScribeApplication.getInstance());
		try {
			db.getPhotoDataDao().update(this);
		} catch (SQLException e) {
			// A failed update is only logged, and the icon and the in-memory flag keep their new
			// state.
			e.printStackTrace();
		}
		db.close();
	}

	 public boolean deletable() {return true;}
	 public boolean continuable() {return false;}
	 public boolean delete() {
		// filename is a file URI, as for the size. Returns false when nothing exists there or the
		// delete fails.
		File file = new File(Uri.parse(getFilename()).getPath());
		if(file.exists()){
			return file.delete();
		}
		return false;
	 }

	 public int getIconVisibility() {return View.VISIBLE;}
	 public String getTimestamp() {
		if(timestamp!=null && !timestamp.equals("")){
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy h:mma");
			// timestamp holds epoch milliseconds as text. For example, "0" formats as "Jan 01,
			// 1970 12:00AM" when the default time zone is UTC.
			return sdf.format(new Date(Long.valueOf(timestamp)));
		}
		return "";
	}
	 public void setTimestamp(String timestamp) {this.timestamp = timestamp;}
	 public String getOrientation() {return orientation;}
	 public void setOrientation(String orientation) {this.orientation = orientation;}

	 
	 /**
	  * Photos have no short link, so callers receive null here.
	  */
	 public String getBitly() {
		return null;
	}
	 public boolean hasTimestamp() {return true;}
	
	  /**
	   * Subject and body are the same text: the app name from resources followed by " Photo".
	   */
	  public String getEmailSubject() {return EventScribeApplication.getInstance().getResources().getString(R.string.app_name) + " Photo";}
	  public String getEmailBody() {return EventScribeApplication.getInstance().getResources().getString(R.string.app_name) + " Photo";}
	  public String getTweetExtra() {
		String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String base = EventScribeApplication.getConfigInfo().getTwitterTextPhoto();
		
		// The tweet is the configured photo text, then the event hashtag, then a fixed tag,
		// separated by spaces and ending with a trailing space.
		return base + " " + hashtag + " #eventScribe ";
	}
	  public String getFacebookExtra() {return EventScribeApplication.getConfigInfo().getTwitterTextPhoto();}
	  public File getShareFile() {
			File photoURI = null;
			try {
				// Returns null when the filename cannot be parsed as a URI.
				photoURI = new File(new java.net.URI(getFilename()));
			} catch (URISyntaxException e) {e.printStackTrace();}
			
			return photoURI;
	}
	// EVENTID
	public String getAppEventID() {return appEventID;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public String getAppClientID() {return appClientID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}
	 
}
