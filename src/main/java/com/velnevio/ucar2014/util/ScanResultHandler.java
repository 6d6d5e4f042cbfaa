/*
 * Turns activity results into app actions. Request code 1 is a QR scan: the text after the first
 * '=' is tried as a poster, then as a presentation, then as a task key. If none of these match,
 * the whole scanned text is opened as a URI. Request code 2 follows a photo capture and saves a
 * PhotoData row that points at pendingImageUri, which the caller must set before the camera
 * returns.
 */
package com.velnevio.ucar2014.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.query.PosterQueries;
import com.velnevio.ucar2014.query.PresentationQueries;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PhotoData;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.tasks2.TaskData;
import com.velnevio.ucar2014.tasks2.TaskDisplayActivity;
import com.velnevio.ucar2014.tasks2.TaskRepository;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.UUID;

public final class ScanResultHandler {
	
	/**
	 * Shared static state that is read only on request code 2. If it is still null then, no photo
	 * row is written and a toast is shown.
	 */
	public static Uri pendingImageUri = null;

	private ScanResultHandler() {}

	/**
	 * Handle results from a QR scan or a taken picture.
	 * @param context
	 * @param intent
	 * @param db
	 * @param requestCode
	 */
	public static void handleActivityResult(Context context, Intent intent,
			EventScribeDatabase db, int requestCode, Conference con) {
		
		// This matches the request code that Navigator.scanQR passes to startActivityForResult.
		if (requestCode == 1) {
			try {
				
	    		String raw = intent.getStringExtra("SCAN_RESULT");
	    		// indexOf returns -1 when there is no '=', so the whole text is kept. "x?id=42"
	    		// gives "42", "a=b=c" gives "b=c" and "XYZ" gives "XYZ".
	    		String result = raw.substring(raw.indexOf("=")+1);
	    	        
	    		// A null result passes the key on to the presentation lookup, and a non-null one
	    		// opens the poster at the end of this branch.
	    		PosterData posterResult = PosterQueries.togglePosterBookmark(
	    				db, EventScribeApplication.getAccountDetails(), result, con);
	    		
	    		if (posterResult == null) {
	    			
	    			PresentationData presResult = PresentationQueries.togglePresentationBookmark(
	    					db, EventScribeApplication.getAccountDetails(),
	    					EventScribeApplication.getAppInfo(),EventScribeApplication.getConfigInfo(), result);
	    			
	    			if (presResult == null) {
		    			
		    			TaskRepository taskRepository = new TaskRepository(context, con);
	    				TaskData taskData = taskRepository.findTaskByKey(result);
		    			
		    			if (taskData == null) {
		    				
		    				try {
		    					
				    			// This uses raw, not the trimmed key, so the full scanned text is
				    			// opened.
				    			Uri url = Uri.parse(raw);
				    			
				    			Intent browserIntent = new Intent(Intent.ACTION_VIEW, url);
				    			// NEW_TASK is added because the context passed in may not be an
				    			// Activity.
				    			browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    			context.startActivity(browserIntent);
	    	        			
		    				} catch (ActivityNotFoundException ane) {

	    						// This is reached when no installed app handles the URI, for
	    						// example when the scanned text is not a link.
	    						Toast
	    						.makeText(
	    								context,
	    								context.getString(R.string.qr_scan_unknown),
	    								Toast.LENGTH_LONG)
	    								.show();

		    				}
		    				
		    			} else {
		    				
		    				// The task is marked and saved before the display opens, so the
		    				// display receives the updated task.
		    				taskData.setScanned("1");
		    				
		    				taskRepository.updateTask(taskData);
		    				
		        			// go to the task activity
		               		Intent taskIntent = new Intent(context, TaskDisplayActivity.class);
		            		taskIntent.putExtra("taskExtra", taskData);
		            		context.startActivity(taskIntent);
		            		
		    			}
		    			
		    			taskRepository.close();
		    			
	    			} else {
	    				
						// for QR codes corresponding to presentations in the 
						// system, go to the presentation display activity
	    				Navigator.showPresentation(context, presResult);
	    				
	    			}
					
				} else {
					
					Navigator.showPoster(context, posterResult);
					
				}
				
			} catch (SQLException ex) {
				
				// This covers SQL failures from the poster and presentation lookups.
				Toast
				.makeText(
						context,
						context.getString(R.string.qr_scan_error),
						Toast.LENGTH_LONG)
						.show();
				
			}

        } else if (requestCode == 2) {
        	// this comes after the user has taken a picture
    		Dao<PhotoData, ?> photoDao = db.getPhotoDataDao();

			// Flags are kept as strings, with "0" for not uploaded and not bookmarked, and the
			// timestamp is epoch milliseconds in decimal form.
			PhotoData photoData = new PhotoData();
			photoData.setPhotoCaption("");
			photoData.setPhotoGUID(UUID.randomUUID().toString());
			photoData.setPhotoSharing("");
			photoData.setUploaded("0");
			photoData.setBookmarked("0");
			photoData.setTimestamp(System.currentTimeMillis()+ "");
			// con and its account must not be null here.
			photoData.setAppClientID(con.getAccount().getAppClientID());
			photoData.setAppEventID(con.getAccount().getAppEventID());
        	
        	if (pendingImageUri != null) {
				photoData.setFilename(pendingImageUri.toString());
				try {
					photoDao.create(photoData);
				} catch (SQLException e) {
	    			// Both failure toasts use the application context rather than the context
	    			// passed in.
	    			Toast
	    			.makeText(
	    					EventScribeApplication.getInstance(),
	    					"Unable to save picture.",
	    					Toast.LENGTH_LONG)
	    					.show();
	    			
				}

        	} else {
    			Toast
    			.makeText(
    					EventScribeApplication.getInstance(),
    					"Unable to save picture.",
    					Toast.LENGTH_LONG)
    					.show();
    			
        	}
        	
        }
		
	}

}
