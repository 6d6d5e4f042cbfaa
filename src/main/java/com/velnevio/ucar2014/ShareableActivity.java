/*
 * Shows a popup with tweet, Facebook and email choices for an IShareable item passed as the
 * "shareable" Intent extra. onCreate refreshes the item from the conference database when it is a
 * presentation, booth or poster. It then attaches a listener to each of the three views, each
 * listener holding this activity. The static share method builds a send intent and a chooser from
 * the text and the item's share file, then finishes the activity. databaseHelper is opened in
 * onCreate and closed in onDestroy.
 */
package com.velnevio.ucar2014;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.interfaces.IShareable;

import java.io.File;

/**
 * Activity for sharing Shareable information via Tweet, Facebook
 * or Email.
 * 
 *
 */
public class ShareableActivity extends Activity {
	/**
	 * Interface that defines if information is shareable or not.
	 */
	IShareable shareable = null;
	
	/**
	 * The selected share option.
	 */
	int shareOption = 0;
	
	/**
	 * Database used to access the conference's database.
	 */
	EventScribeDatabase databaseHelper = null;

	/**
	 * Shares the text and the shareable's file through a chooser, using the
	 * given Intent if there is one, and finishes the activity.
	 */
	static void share(ShareableActivity activity, String text, Intent intent, String chooserTitle, boolean asSubject) {
		// The share file may be null, and then no stream is attached on either path.
		File shareFile = activity.shareable.getShareFile();
		if (intent == null) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("*/*");
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			if (shareFile != null) {
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
			}
			activity.startActivity(Intent.createChooser(sendIntent, chooserTitle));
		} else {
			// A given intent gets the text only when it is non-null.
			if (text != null) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
			}
			// asSubject also puts the text as title and subject, and then skips the file. For
			// example, asSubject true with a file present sends the text as subject and attaches
			// no stream.
			if (asSubject) {
				intent.putExtra(Intent.EXTRA_TITLE, text);
				intent.putExtra(Intent.EXTRA_SUBJECT, text);
			} else if (shareFile != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
			}
			activity.startActivity(Intent.createChooser(intent, chooserTitle));
		}
		// Finishes right after starting the chooser, so the popup closes whether or not the user
		// picks a target.
		activity.finish();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Read before the layout is set, because the refresh below depends on the item's runtime
		// type.
		shareable = (IShareable) getIntent().getSerializableExtra("shareable");
        setContentView(R.layout.share_popup);

		databaseHelper = EventScribeDatabase.getInstance(this);
		try {
			// Any other IShareable type is used as it came in the Intent, without a refresh.
			if (shareable instanceof PresentationData) {
				PresentationData presentation = (PresentationData) shareable;
				databaseHelper.getPresentationDataDao().refresh(presentation);
			} else if (shareable instanceof BoothData) {
				BoothData booth = (BoothData) shareable;
				databaseHelper.getBoothDataDao().refresh(booth);
			} else if (shareable instanceof PosterData) {
				PosterData poster = (PosterData) shareable;
				databaseHelper.getPosterDataDao().refresh(poster);
			}	
		} catch (Exception e) {
			// Any refresh failure is rethrown unchecked, so onCreate stops before the listeners
			// are attached.
			throw new RuntimeException(e);
		}
		
		View.OnClickListener twitterClickListener = new ShareTweetListener(this);
		
		findViewById(R.id.tweet).setOnClickListener(twitterClickListener);
		
		View.OnClickListener facebookClickListener = new ShareFacebookListener(this);
		
		findViewById(R.id.facebook).setOnClickListener(facebookClickListener);

		View.OnClickListener emailClickListener = new ShareEmailListener(this);
		findViewById(R.id.email).setOnClickListener(emailClickListener);
    }
    
    /*
     * Overridden to close databaseHelper connection.
     * 
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Closes the helper obtained in onCreate.
    	databaseHelper.close();
    }

}
