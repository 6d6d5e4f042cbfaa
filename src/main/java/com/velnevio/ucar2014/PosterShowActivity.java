package com.velnevio.ucar2014;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.ShareHelper;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;
import com.velnevio.ucar2014.service.AutoSyncService;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

import java.io.File;
import java.sql.SQLException;

/**
 * Class for showing individual poster activity.
 */
public class PosterShowActivity extends ConferenceActivity {

	
	/**
	 * Tab codes kept in toolState and saved under TOOL_STATE_KEY. onCreate reopens the notes tab
	 * only when the saved value equals NOTES_STATE; any other value shows the poster.
	 */
	private static int SLIDES_STATE = 1;
	private static int NOTES_STATE = 2;
	private static String TOOL_STATE_KEY = "toolState";
	/**
	 * showSlides and gotoNotes keep this in step with the visible tab, so onSaveInstanceState
	 * records the right one.
	 */
	private int toolState = SLIDES_STATE;
	
	// poster data
	PosterData posterData = null;
	TextView titleText = null;
	Dao posterDao = null;
	boolean notesChanged = false;
	// the WebView displaying the poster
	private WebView posterWebView = null;
	
    ImageView bookmarkIcon = null;
    private ImageView bookmarkToggle = null;
	
	protected PopupWindow emailPopup = null;
	protected LinearLayout emailPopupLayout = null;
	protected ImageView shareButton = null;
	RelativeLayout dismisserLayout = null;
	// notes text box
	private EditText notesEditText = null;
	
	TextView navigateText = null;
	TextView notesText = null;
	
	// to get rid of extra unsyncing
	// this is the notes before the activity starts
	String originalNotes = null;
	
    private View.OnClickListener bookmarkClickListener = new PosterShowBookmarkListener(this);

	/**
	 * Create and setup the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		// Keeps the screen awake while the poster is on display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.poster_show_new);
		
		// get the poster
		posterData = (PosterData) getIntent().getSerializableExtra("posterData");
		
		posterDao = dbHelper.getPosterDataDao();

		posterWebView = (WebView) findViewById(R.id.poster);
		posterWebView.getSettings().setAllowFileAccess(true);
		posterWebView.getSettings().setBuiltInZoomControls(true);
		posterWebView.getSettings().setSupportZoom(true);
		// Wide viewport plus overview mode open the poster zoomed out to the view width. The two
		// lines above allow pinch zoom from there.
		posterWebView.getSettings().setUseWideViewPort(true);
		posterWebView.getSettings().setLoadWithOverviewMode(true);
		
	    bookmarkIcon = (ImageView) findViewById(R.id.bookmark);
	    bookmarkToggle = (ImageView) findViewById(R.id.bookmark_toggle);
	    dismisserLayout = (RelativeLayout) findViewById(R.id.dismisser);
	    
 	    shareButton  = (ImageView) findViewById(R.id.slide_share);
		if(EventScribeApplication.getConfigInfo().supressSharing())
		{
			shareButton.setVisibility(View.GONE);
		}
		
		
	    bookmarkToggle.setOnClickListener(bookmarkClickListener);
		
		navigateText = (TextView) findViewById(R.id.navigate_txt);
		notesText = (TextView) findViewById(R.id.notes);
	    
		notesEditText = (EditText) findViewById(R.id.poster_notes);
		// Cleared first so the box holds only the stored notes. Null notes leave it empty.
		notesEditText.setText("");
		// Baseline for onPause. Null notes count as "", so leaving a note that never existed empty
		// is not treated as a change.
		originalNotes = posterData.getNotes() == null ? "" : posterData.getNotes();
		if(posterData.getNotes() != null)
		{
			this.notesEditText.append(posterData.getNotes());	
		}	
		
		// getInt returns 0 for a missing key, which matches neither state, so such a bundle falls
		// back to the poster view.
		if(savedInstanceState != null && savedInstanceState.getInt(TOOL_STATE_KEY) == NOTES_STATE)
		{
			// restore the notes tab
			gotoNotes(null);
		}
		else
		{
			showSlides();
		}
	}
	
	/**
	 * Refresh the posterData to make sure the bookmark is displayed correctly. Then load the image.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		
		try
		{
			// Re-reads the row so a bookmark changed on another screen shows correctly. On
			// SQLException the in-memory copy is used unchanged.
			posterDao.refresh(posterData);
		} 
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		// Reset on every resume. onPause sets it only when the text differs from originalNotes.
		notesChanged = false;
		
		// The img tag points at a local file path derived from the poster URL at the poster_size
		// resource. Width 100% makes the image fill the page width.
		String my_html = "<html>" +
                          "<head>" +
                          	"</head><body>" +
                          		"<img width=\"100%\" src=\"" +
                          		"file://" + posterImagePath() + "\" >" +
                          	"</body>" +
                          "</html>";
		
		
		WebViewHelper.loadHtmlBody(posterWebView, my_html, 24);
		
		if(AppUtils2.isOne(posterData.getBookmarked()))
		{
		    bookmarkIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			bookmarkIcon.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Save notes if changed and save entire posterData View. Dismiss all dialogs.
	 */
	@Override
	protected void onPause() {        
		// get notes
		posterData.setNotes(notesEditText.getText().toString());
		// originalNotes is never updated after a save. Once the text differs from it, every later
		// pause marks the poster unsynced and starts another sync.
		if(!originalNotes.equals(posterData.getNotes()))
		{
			posterData.setNotes(notesEditText.getText().toString());
			notesChanged = true;
		}

		if (notesChanged) {
			// Set before the update below so the stored row carries the unsynced flag.
			posterData.setSynced("0");
			// ask the sync service to push this poster's notes
			Context context = getApplicationContext();
			// Integer.valueOf throws NumberFormatException when the poster ID is not numeric.
			int posterID = Integer.valueOf(posterData.getPosterID());
			AccountDetails accountDetails = getAccountDetails();
			Intent syncIntent = new Intent(context, AutoSyncService.class);
			syncIntent.putExtra("syncWhat", 4);
			syncIntent.putExtra("syncID", posterID);
			syncIntent.putExtra("accountDetails", accountDetails);
			context.startService(syncIntent);
		}
		
		try {
			// Written on every pause, whether or not the notes changed.
			posterDao.update(posterData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
				
		// Closed here so it is not left showing after the activity loses the foreground.
		if(emailPopup != null)
		{
			emailPopup.dismiss();
		}
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		AppUtils.clearImage((ImageView) findViewById(R.id.bookmark));
		AppUtils.clearImage((ImageView) findViewById(R.id.bookmark_toggle));
	}

	
	/**
	 * Only the tab is saved here, because the notes are written to the database in onPause.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
    {
		// save the tool state
    	outState.putInt(TOOL_STATE_KEY, this.toolState);
    	
    	super.onSaveInstanceState(outState);
    }
	
    /**
     * Toggle views.
     */
	private void showSlides()
	{		
		UiCompat.setToolsLeftBackground(navigateText, getResources(), true);
		UiCompat.setToolsRightBackground(notesText, getResources(), false);
        notesText.setTextColor(Color.rgb(51, 51, 51));
        navigateText.setTextColor(Color.WHITE);
        toolState = SLIDES_STATE;
	}
	
	/**
	 * Handler for go to slides button press.
	 * 
	 * @param view
	 */
	public void gotoNav(View view)
	{
		showSlides();
		// Hides the notes box when returning to the poster.
		notesEditText.setVisibility(View.GONE);
	}
	
	/**
	 * Toggle 'share' the poster. 
	 * 
	 * @param view
	 */
	public void showSlideShare(View view) {
		// Built on the first tap and reused, so later taps only show it again.
		if (emailPopup == null) {

			LayoutInflater inflater = LayoutInflater.from(this);
			emailPopupLayout = (LinearLayout) inflater.inflate(R.layout.list_email_popup, null);
			emailPopup = new PopupWindow(emailPopupLayout);
			
			// set width and height
			emailPopup.setHeight(LayoutParams.WRAP_CONTENT);
			emailPopup.setWidth(LayoutParams.WRAP_CONTENT);			
		}
		emailPopup.showAsDropDown(shareButton);
		// The dismisser layer is raised above the content while the popup is open. dismiss() hides
		// it again.
		dismisserLayout.setVisibility(View.VISIBLE);
		dismisserLayout.bringToFront();
	}
	
	/**
	 * Get the intent to email the image.
	 * 
	 * @param view
	 */
	public void emailJpeg(View view) {			
		dismiss(null);
		ShareHelper.emailJpeg(this, 
				posterData.getPosterTitle(), 
				null, 
				null, 
				posterImagePath(), 
				posterData.getPosterTitle() + ".jpg");
	}
	
	/**
	 * The path of the poster image in the disc cache, or "" when it is not there (the cache can be
	 * cleared while the screen is in the background).
	 */
	private String posterImagePath() {
		File posterFile = DiscCacheUtil.findInCache(posterData.getFilenameURL(getAccountDetails(), null, null, getResources().getString(R.string.poster_size))
				, imageLoader.getDiscCache());
		return posterFile == null ? "" : posterFile.getAbsolutePath();
	}
	
	/**
	 * Save the current slide image.
	 * 
	 * @param view
	 */
	public void saveSlide(View view)
	{
		dismiss(null);
		String imageSavedStatus;
		
		try {
			 
			// Decodes the poster file and adds it to the device gallery under the poster title.
			// Any exception ends in the unavailable toast and returns early.
			MediaStore.Images.Media.insertImage(
			 getContentResolver(),
			 BitmapFactory.decodeFile(DiscCacheUtil.findInCache(posterData.getFilenameURL(getAccountDetails(), null, null, getResources().getString(R.string.poster_size))
			   , imageLoader.getDiscCache()).getAbsolutePath()),
			 posterData.getPosterTitle(),"");
			
		 } catch (Exception e){
			CharSequence text = getString(R.string.save_slide_unavailable);
		    int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(this, text, duration);
			toast.show();
			return;
		 }
		
		// if save worked
		imageSavedStatus = "Poster saved";
 
		CharSequence text = imageSavedStatus;
	    int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(this, text, duration);
		toast.show();
		
	}
	
	/**
	 * Get the intent to email the notes.
	 * 
	 * @param view
	 */
	public void emailNotes(View view)
	{
		dismiss(null);
		
		@SuppressWarnings("unused")
		Intent EmailIntent = new Intent(Intent.ACTION_SEND);
		EmailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Notes from " + getTitle());
		posterData.setNotes(notesEditText.getText().toString());
		String noteBody = posterData.getPosterTitle();
		// With null notes, only the title is shared.
		if (posterData.getNotes() != null) {
			noteBody = noteBody + "\n" + posterData.getNotes();
		}

		ShareHelper.shareText(this, posterData.getPosterTitle(),
				noteBody, null);
	}
	
	/**
	 * Dismiss dialogs.
	 * 
	 * @param view
	 */
	public void dismiss(View view)
	{
		if(emailPopup != null)
		{
			emailPopup.dismiss();
		}
		// Runs even when the popup was never created.
		dismisserLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	/**
	 * Goto the notes tab.
	 * 
	 * @param view
	 */
	public void gotoNotes(View view)
	{		
		UiCompat.setToolsLeftBackground(navigateText, getResources(), false);
		UiCompat.setToolsRightBackground(notesText, getResources(), true);
        navigateText.setTextColor(Color.rgb(51, 51, 51));
        notesText.setTextColor(Color.WHITE);
        toolState = NOTES_STATE;
		notesEditText.setVisibility(View.VISIBLE);
		
		// If the device doesn't have a hard keyboard, the soft keyboard must be shown
		boolean hasHardKeyboard = EventScribeApplication.getInstance().getResources().getConfiguration().keyboard
         						   != Configuration.KEYBOARD_NOKEYS;
		
		// The soft keyboard is forced open only when the configuration reports KEYBOARD_NOKEYS.
		if(!hasHardKeyboard)
		{
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			// Keeps soft input visible only if the notes box actually took focus.
			if(notesEditText.requestFocus())
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			}
		}
	}
}
