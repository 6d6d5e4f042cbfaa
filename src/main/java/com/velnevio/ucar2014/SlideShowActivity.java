package com.velnevio.ucar2014;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.adapters.SlideAdapter;
import com.velnevio.ucar2014.transformers.ZoomOutPageTransformer;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.exceptions.SlideNotDownloadedException;
import com.velnevio.ucar2014.slides.SlideItem;
import com.velnevio.ucar2014.slides.SlideSession;
import com.velnevio.ucar2014.interfaces.ICallback;
import com.velnevio.ucar2014.service.PlayerService;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.velnevio.views.SlowHackyViewPager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SlideShowActivity extends AbstractSlideActivity {

	ListView slideListView = null;
	TextView slideCounterText = null;

	ImageView nextButton = null;
	ImageView previousButton = null;
	SlowHackyViewPager viewPager = null;

	boolean navigatingMode = true;
	TextView navigateText = null;

	Dao notesDao = null;
	int slideIndex = 0;

	ImageView audioToggle = null;
	
	private boolean autoPlayAudio = false;
	/** Represents pause icon in player */
	Bitmap pauseIcon = null;
	/** Represents play icon in player */
	Bitmap playIcon = null;

	RelativeLayout dismisserLayout = null;
	boolean softInputShown = false;
	
	private int launchOption = 0;
	
	/** Represents if audio is currently playing
	 * <p/><b>Note:</b>It does not mean audio is actually playing for current slide! It just represents whether user wants audio to play somewhere in presentation
	 * Used for converting icons between play and pause. */
	public static volatile boolean audioPlaying = false;
	
	private volatile boolean audioStartPending = false; 

	ICallback playerListener = new SlideShowActionListener(this);

	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new SlideShowPageChangeListener(this);
	
	@Override
	public final boolean hasBanner() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The presentation is read before super.onCreate because the orientation request just
		// below depends on it.
		presentation = (PresentationData) getIntent().getSerializableExtra("presentationData");
		launchOption = getIntent().getIntExtra("optionExtra", 0);

		// Portrait slide images force landscape, and onResume rotates the arrow icons to match.
		if(presentation.isPortraitImage()){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_show);
		
		// Read once per creation, so a changed autoplay setting applies only when the activity is
		// created again.
		autoPlayAudio = getAccountDetails().isAutoPlayAudio();
		notesDao = dbHelper.getNotesDataDao();

		// Must run before the pager adapter is attached, because createPageView reads currentPage
		// and stores items into pageViews.
		refreshFromSession();
		
		editText = (EditText)findViewById(R.id.slide_notes);
		highlightButton = (TextView)findViewById(R.id.highlight_txt);
		drawButton = (TextView)findViewById(R.id.draw_txt);
		
		// VIEWPAGER TIME
		viewPager = (SlowHackyViewPager)findViewById(R.id.slide_pager);
		viewPager.setPagingEnabled(true);
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerAdapter = new SimplePagerAdapter(this, presentation);        
		viewPager.setAdapter(pagerAdapter);
		if (UiCompat.isHoneycombOrLater()) {
			viewPager.setOffscreenPageLimit(defaultZoom);
		}
		viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		
		shareButton=(ImageView)findViewById(R.id.slide_drawable);
		navigateText = (TextView)findViewById(R.id.navigate_txt);
		undoButton=(ImageView)findViewById(R.id.slide_select);
		shareAnchor= (ImageView)findViewById(R.id.slide_share);
		// Set the share button to gone if we disabled email
		if (EventScribeApplication.getConfigInfo().supressSharing()) {
			shareAnchor.setVisibility(View.GONE);
		}
		slideImage = (ImageView)findViewById(R.id.slide_bookmark);
		noteButton = (TextView)findViewById(R.id.notes_tv);
		undoAnchor = (TextView)findViewById(R.id.slide_undo);

		pageImage = (ImageView)findViewById(R.id.bookmark);
		nextButton = (ImageView)findViewById(R.id.slide_next);
		previousButton = (ImageView)findViewById(R.id.slide_previous);
		slideCounterText = (TextView)findViewById(R.id.txt_slide_counter);

		audioToggle = (ImageView)findViewById(R.id.audio_toggle);

		// Make the color-style consistent
		UiCompat.setToolsRightBackground(noteButton, getResources(), false);
		noteButton.setTextColor(darkColor);

		// Set the dismiss bar
		dismisserLayout = (RelativeLayout)findViewById(R.id.dismisser);

		// Keep the navigation arrows above the slides
		nextButton.bringToFront();
		previousButton.bringToFront();
		// The play and pause icons exist only when the presentation has audio and stay null
		// otherwise; the toggle that uses them is hidden in that case.
		if (presentation.hasAudio(getAccountDetails())) {
			pauseIcon=BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
			playIcon=BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);

			audioToggle.setImageBitmap(playIcon);
		} else {
			audioToggle.setVisibility(View.GONE);
		}

		// Option 1 opens in note mode; any other value, including the default 0, keeps the mode
		// restored from the session.
		if(launchOption==1){
			noteMode=true;
		}

		createPaints();
		LayoutInflater li = LayoutInflater.from(this);
		//set the popUps and PopUpWindows
		slideShareLayout=(LinearLayout)li.inflate(R.layout.list_email_popup,null);
		undoLayout=(LinearLayout)li.inflate(R.layout.undo_popup,null);

		slideListView = new ListView(this);
		slideListView.setDividerHeight(0);
		slideListView.setCacheColorHint(Color.TRANSPARENT);

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		slideListView.setLayoutParams(layoutParams);

		SlideAdapter adapter = new SlideAdapter(this, imageLoader, presentation, displayMetrics.widthPixels);
		slideListView.setAdapter(adapter);

		// One overlay bitmap at the maximum size is shared by every page and layered over each
		// slide image in createPageView.
		if (pageBitmap == null) {
			pageBitmap = Bitmap.createBitmap(getMaxWidth(), getMaxHeight(), Bitmap.Config.ARGB_8888);
		}

		// With no slides the adapter still reports one page (see getCount), so only the per-slide
		// controls are hidden.
		if(presentation.getSlidesCount() == 0){
			shareAnchor.setVisibility(View.GONE);
			undoButton.setVisibility(View.GONE);
			pageImage.setVisibility(View.GONE);

			nextButton.setVisibility(View.GONE);
			previousButton.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onPause(){
		super.onPause();

		// Save session
		SlideSession session = SlideSession.forPresentation(presentation);
		// Saving on every pause lets onResume or a new instance restore the slide, tool mode and
		// drawn items through refreshFromSession.
		session.setSlide(currentPage);
		session.setDrawing(drawingMode);
		session.setHighlighting(highlightMode);
		session.setNavigating(navigatingMode);
		session.setNoteTaking(noteMode);
		session.setSlideItems(pageViews);

		// Notes are saved first because loadSlideContents hands the same NotesData object to the
		// sync task.
		saveNotesFromEditor();
		loadSlideContents(currentPage);	// Sync this to the server
		
		// If we are finishing and audio is playing, stop the player!
		if (
				isFinishing() &&
				presentation.hasAudio(getAccountDetails()) &&
				PlayerService.currentPlayer != null
			) {
			// Reached only when the activity is finishing, so rotation or going to the background
			// leaves audio playing.
			if (PlayerService.currentPlayer.isPlaying()) {
				PlayerService.currentPlayer.stop();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Ensure we're in sync with changes from the session
		if (currentPage != SlideSession.forPresentation(presentation).getSlide()) {
			// Reloads only when the saved slide differs from currentPage; otherwise the in-memory
			// modes and items are kept.
			refreshFromSession();
		}

		// Slide numbers start at 1 and pager positions at 0 (see createPageView), hence the minus
		// one.
		viewPager.setCurrentItem(currentPage - 1);

		// Rotate icon for the navigation
		if(presentation.isPortraitImage()){
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// These presentations run in landscape (see onCreate), so the arrows are turned 90
			// degrees and moved: next to the left above the footer, previous below the header.
			nextButton.setScaleType(ScaleType.MATRIX);
			previousButton.setScaleType(ScaleType.MATRIX);
			// ROTATE THE BIT MAP
			matrix.postRotate(90);

			// RECREATE THE NEW BITMAP
			Bitmap nextBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.next_arrow);
			Bitmap prevBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.prev_arrow);
			nextBitmap = Bitmap.createBitmap	(nextBitmap, 0, 0, nextBitmap.getWidth(), nextBitmap.getHeight(), matrix, true);
			prevBitmap = Bitmap.createBitmap	(prevBitmap, 0, 0, prevBitmap.getWidth(), prevBitmap.getHeight(), matrix, true);

			nextButton.setImageBitmap(nextBitmap);
			previousButton.setImageBitmap(prevBitmap);
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)nextButton.getLayoutParams();
			// A rule value of 0 removes that rule, clearing the positions given by the layout
			// file.
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			p.addRule(RelativeLayout.ABOVE, R.id.slide_show_footer);
			nextButton.setLayoutParams(p);
			RelativeLayout.LayoutParams p3 = (RelativeLayout.LayoutParams)previousButton.getLayoutParams();
			p3.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			p3.addRule(RelativeLayout.BELOW, R.id.slide_show_header);
			previousButton.setLayoutParams(p3);

		}
		// If the presentation has audio and a player exists, sync the toggle icon and the audioPlaying flag with the player
		if (presentation.hasAudio(getAccountDetails()) && PlayerService.currentPlayer != null) {
			// audioPlaying is only raised here, never cleared. The completion listener is attached
			// again so the end of a track still reaches toggleAudio after the activity comes back.
			if (PlayerService.currentPlayer.isPlaying()) {
				audioToggle.setImageBitmap(pauseIcon);
				audioPlaying = true;
				PlayerService.currentPlayer.setOnCompletionListener(completionListener);
			} else {
				audioToggle.setImageBitmap(playIcon);
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		viewPager.setOffscreenPageLimit(1);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Move to the given slide and update the audio and navigation controls
	 * @param slideNum - specific slide number
	 */
	public final void getSlideBitmap(int slideNum) {
		// Valid slide numbers run from 1 to the slide count and anything else is ignored, so next
		// on the last slide and previous on the first do nothing. A count string that is not a
		// number throws NumberFormatException.
		if (slideNum <= 0 || slideNum > Integer.parseInt(presentation.getPresentationSlidesCount())) {
			return;
		}
		// Runs while currentPage still names the old slide, so the editor text is saved under the
		// old slide before moving.
		if (viewPager.getCurrentItem() != slideNum - 1 ){
			// Save page edits before switching
			saveNotesFromEditor();
			viewPager.setCurrentItem(slideNum - 1);
		}
		if (extraPopup != null) { extraPopup.dismiss(); }
		// Reset the audio state and move the player to this slide
		if (presentation.hasAudio(getAccountDetails())) {
			// Each move resets to a stopped state and drops a pending start, so a play request
			// never carries over to another slide; startAudioForSlide then plays only with
			// autoplay on.
			audioPlaying = false;
			audioStartPending = false;
			audioToggle.setImageBitmap(playIcon);
			PlayerService.gotoSlide(slideNum);
			startAudioForSlide();
		}	
		// Update the counter
		this.currentPage = slideNum;
		slideCounterText.setText(this.currentPage + "/" + presentation.getPresentationSlidesCount());

		// Disable the previous and next buttons if needed
		if (this.currentPage == 1) {
			previousButton.setVisibility(View.INVISIBLE);
		} else {
			previousButton.setVisibility(View.VISIBLE);
		}
		// With a single slide both arrows end up hidden.
		if (this.currentPage == Integer.parseInt(presentation.getPresentationSlidesCount())) {
			nextButton.setVisibility(View.INVISIBLE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * load notes into the editor from the slides notesData
	 */
	final void loadNotesIntoEditor() {
		// Cleared first so a slide whose notes text is null shows an empty editor instead of the
		// previous slide's notes. The current slide's item must already be in pageViews.
		editText.setText("");
		NotesData curNotesData = pageViews.get(currentPage).getNotesData();
		if (curNotesData.getNotesText() != null) {
			editText.append(curNotesData.getNotesText());
		}
	}

	/**
	 * Check the current slides notes against what is in the editor view and save if it has changed
	 */
	private void saveNotesFromEditor() {
		if (pageViews.get(currentPage) != null) {
			NotesData curNotesData = pageViews.get(currentPage).getNotesData();
			
			// A null stored text counts as changed even for an empty editor, so it is replaced by
			// "" on the first save.
			boolean dirtyNotes = !editText.getText().toString().equals(curNotesData.getNotesText());

			// Update the notes data and save it if they are dirty
			if (dirtyNotes) {
				curNotesData.setNotesText(editText.getText().toString());
	        	// "0" marks the notes for syncing; getNotesForSlide creates rows with "1".
	        	curNotesData.setSynced("0");
	        	try {
					notesDao.update(curNotesData);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void showSlideSelect(View v){
		//set the pop up for the slide selection
		extraPopup = new PopupWindow(slideListView);
		extraPopup.setHeight(LayoutParams.MATCH_PARENT);
		// The slide list takes 35% of the screen width, e.g. 448 px on a display 1280 px wide.
		extraPopup.setWidth((int)(displayMetrics.widthPixels*.35));
		refreshPopupContent();
		extraPopup.showAtLocation(viewPager, Gravity.LEFT, 0, 0);
	}

	/**
	 * Reapplies the current tool. If several flags are set, highlighting wins over drawing,
	 * drawing over notes, and notes over navigating.
	 */
	protected final void resetActiveTool() {
		// These were the existing states
		if (highlightMode) {setHighlighting(null);}
		else if (drawingMode) {setDrawing(null);}
		else if (noteMode) {setNoteTaking(null);}
		else {setNavigating(null);}
	}

	@Override
	public void setDrawing(View v) {
		super.setDrawing(v);
		// Setup
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageViews.get(currentPage).getAttacher().setScaleType(ScaleType.FIT_CENTER);
		}
		UiCompat.setToolsLeftBackground(navigateText, getResources(), false);
		navigateText.setTextColor(darkColor);
		// Update
		navigatingMode = false;
		// applyTouchMode reads the mode flags, so it runs after super.setDrawing and after
		// navigatingMode is cleared.
		applyTouchMode(pageViews.get(currentPage).getAttacher());
		hideKeyboard();
		editText.setVisibility(View.GONE);
    }
	/**
	 * Drawing is checked before highlighting, and both before navigating or note taking; with no
	 * flag set the touch setup is left as it was.
	 */
	private void applyTouchMode(PhotoViewAttacher attacher) {
		if (drawingMode) {
			viewPager.setPagingEnabled(false);
			attacher.getImageView().setOnTouchListener(drawTouchListener);
			attacher.setAllowParentInterceptOnEdge(false);
			attacher.setZoomable(false);
		} else if (highlightMode) {
			viewPager.setPagingEnabled(false);
			attacher.getImageView().setOnTouchListener(highlightTouchListener);
			attacher.setAllowParentInterceptOnEdge(false);
			attacher.setZoomable(false);
		} else if (navigatingMode || noteMode) {
			viewPager.setPagingEnabled(true);
			attacher.getImageView().setOnTouchListener(attacher);
			attacher.setAllowParentInterceptOnEdge(true);
			attacher.setZoomable(true);
		}
	}
	@Override
	public void setHighlighting(View v) {
		super.setHighlighting(v);
		// Setup
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageViews.get(currentPage).getAttacher().setScaleType(ScaleType.FIT_CENTER);
		}
		UiCompat.setToolsLeftBackground(navigateText, getResources(), false);
		navigateText.setTextColor(darkColor);
		// Update
		navigatingMode = false;
		applyTouchMode(pageViews.get(currentPage).getAttacher());
		hideKeyboard();
		editText.setVisibility(View.GONE);
    }
	
	/**
	 * Update the slide config for the screen
	 * @param v - image view corresponding with the button pushed, null if called internally
	 */
	public void setNavigating(View v){
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageViews.get(currentPage).getAttacher().setScaleType(ScaleType.FIT_CENTER);
		}
		
		navigatingMode = true;
		drawingMode = false;
		highlightMode = false;
		noteMode = false;

		// Update the UI
		UiCompat.setToolsLeftBackground(navigateText, getResources(), true);
		navigateText.setTextColor(lightColor);
		highlightButton.setBackgroundResource(R.drawable.tools_center);
		highlightButton.setTextColor(darkColor);
		drawButton.setBackgroundResource(R.drawable.tools_center);
		drawButton.setTextColor(darkColor);
		UiCompat.setToolsRightBackground(noteButton, getResources(), false);
		noteButton.setTextColor(darkColor);
		hideKeyboard();
		editText.setVisibility(View.GONE);
		applyTouchMode(pageViews.get(currentPage).getAttacher());
	}
	/** Pull drawing-session data from the presentation */
	private void refreshFromSession() {
		// Keys of pageViews are slide numbers starting at 1, not pager positions.
		SlideSession session = SlideSession.forPresentation(presentation);
		currentPage = session.getSlide();
		drawingMode = session.isDrawing();
		highlightMode = session.isHighlighting();
		navigatingMode = session.isNavigating();
		noteMode = session.isNoteTaking();
		pageViews = session.getSlideItems();
		// The capacity given below is only an initial size; the array grows if more slides are
		// stored.
		if (pageViews == null) {
			// Create a new collection that is only big as the number of slides in the deck
			pageViews = new SparseArray<SlideItem>(presentation.getSlidesCount());
		}
	}
	
	
	/** Show the dismiss layer on top of the screen */
	@Override
	protected final void refreshPopupContent() {
		dismisserLayout.setVisibility(View.VISIBLE);
		dismisserLayout.bringToFront();
	}
	@Override
	public void dismiss(View v){
        if(extraPopup!=null && extraPopup.isShowing()){
            extraPopup.dismiss();
        }

        if(slideSharePopup!=null && slideSharePopup.isShowing()){
            slideSharePopup.dismiss();
        }

		if(undoPopup!=null && undoPopup.isShowing()){
            undoPopup.dismiss();
        }

		dismisserLayout.setVisibility(View.GONE);
	}
	public void nextSlide(View v) {
		saveNotesFromEditor();
		// An out-of-range target is ignored by getSlideBitmap, so the notes are saved even when no
		// move happens.
		getSlideBitmap(currentPage + 1);
	}
	public void previousSlide(View v) {
		saveNotesFromEditor();
		getSlideBitmap(currentPage - 1);
	}
	public void emailNotes(View v) {
		// Save any pending typing
		saveNotesFromEditor();
		// Dismiss the popup
		dismiss(null);
		// Build the send intent for the chooser
	    Intent uaIntent = new Intent(android.content.Intent.ACTION_SEND);
	    uaIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Notes from " + getAppInfo().getEventName());
	    String notesBody = getAppInfo().getEventName() + "\n";
	    // Gather the notes and relevant search pieces
	    QueryBuilder<NotesData, String> notesQb = notesDao.queryBuilder();
	    // Notes come out in ascending notesSlideNumber order. The body is the event name on one
	    // line followed by lines like "Slide 3: text", with blank notes skipped.
	    notesQb.orderBy("notesSlideNumber",true);  
		try {
			notesQb.where().eq("appClientID", presentation.getAppClientID())
			.and()
			.eq("appEventID", presentation.getAppEventID())
			.and()
			.eq("notesPresentationID", presentation.getPresentationID());
			// Query it
			List<NotesData> allNotes = notesDao.query(notesQb.prepare());
			// Now build the body
			for (NotesData note : allNotes ) {
				// Not blank
				if (AppUtils2.isNotEmpty(note.getNotesText())) {
					notesBody += "Slide " + note.getNotesSlideNumber() + ": " + note.getNotesText() + "\n";
				}
			}
			// Reached only if the query succeeds; an SQLException means no chooser is shown.
			uaIntent.putExtra(android.content.Intent.EXTRA_TEXT, notesBody);
			uaIntent.setType("text/plain");  
			startActivity(Intent.createChooser(uaIntent, "Send mail")); 
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void hideKeyboard() {
		// Cleared so the next setNoteTaking shows the keyboard again.
		softInputShown = false;
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	@Override
	public void setNoteTaking(View v) {
		// Setup
		UiCompat.setToolsLeftBackground(navigateText, getResources(), false);
    	navigateText.setTextColor(darkColor);
    	// Update
    	navigatingMode = false;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			pageViews.get(currentPage).getAttacher().setScaleType(ScaleType.FIT_START);
		}
		
		// Display EditText
		editText.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
		layoutParams.weight = 3;
		editText.setLayoutParams(layoutParams);
		
		// Align the next button with the notes editor
		LayoutParams params = nextButton.getLayoutParams();
		((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_LEFT, editText.getId());
		
		// toggleSoftInput toggles, so the flag stops a second call from closing the keyboard the
		// first one opened.
		if (!softInputShown) {
			softInputShown = true;
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	        if (editText.requestFocus()) {
	        	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	        }
		}

		// Checked before super.setNoteTaking runs, so notes load only when note mode was off and
		// text being typed is not overwritten.
		if (!noteMode) {
			loadNotesIntoEditor();
		}
		super.setNoteTaking(v);
		applyTouchMode(pageViews.get(currentPage).getAttacher());
    }
	
	public void toggleBookmark(View v) {
    	// Any value other than "1" counts as not bookmarked. Both branches mark the notes unsynced
    	// so the change gets synced.
    	if (AppUtils2.isOne(pageViews.get(currentPage).getNotesData().getNotesBookmark())) {
			// pull the image and set it empty
			pageViews.get(currentPage).getNotesData().setNotesBookmark("0");
			pageViews.get(currentPage).getNotesData().setSynced("0");
			pageImage.setVisibility(View.INVISIBLE);
		} else {
			pageViews.get(currentPage).getNotesData().setNotesBookmark("1");
			pageViews.get(currentPage).getNotesData().setSynced("0");
			pageImage.setVisibility(View.VISIBLE);
		}
	}
	final NotesData getNotesForSlide(int slideNum) {
		QueryBuilder<NotesData, String> notesQb = notesDao.queryBuilder();
		NotesData cNotesData = null;
		try {
			// Matches on presentation, slide number and the account's client and event IDs; the
			// slide number is compared as a string.
			notesQb.where().eq("notesPresentationID", presentation.getPresentationID())
			.and().eq("notesSlideNumber", "" + slideNum)
			.and().eq("appClientID", getAccountDetails().getAppClientID())
			.and().eq("appEventID", getAccountDetails().getAppEventID());
			// Query it
			cNotesData = (NotesData) notesDao.queryForFirst(notesQb.prepare());
			// If we're here and it's null, we need to create a new one
			if (cNotesData == null) {
				// A missing row is created blank with synced "1", so an untouched slide is not
				// synced until edited.
				cNotesData = new NotesData();
				cNotesData.setNotesPresentationID(presentation.getPresentationID());
				cNotesData.setNotesSlideNumber("" + slideNum);
				cNotesData.setAppClientID(getAccountDetails().getAppClientID());
				cNotesData.setAppEventID(getAccountDetails().getAppEventID());
				cNotesData.setNotesText("");
				cNotesData.setSynced("1");
				notesDao.create(cNotesData);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
        // Null if the query or insert throws.
        return cNotesData;
	}
	/**
	 * Called when the play button is clicked
	 * @param v
	 */
	public void toggleAudio(View v) {
		// Assumes a player exists; the button is hidden when the presentation has no audio.
		if (PlayerService.currentPlayer.isPlaying()) {
			PlayerService.currentPlayer.pause();
			audioToggle.setImageBitmap(playIcon);
		} else {


			// audioPlaying is set once the track is ready (see startAudioPlayback), so either
			// check means start can be called now.
			if(audioPlaying||PlayerService.currentPlayer.isPrepared()){
				audioToggle.setImageBitmap(pauseIcon);
				PlayerService.currentPlayer.start();
			}
			else{
				// Not ready yet, so loading is shown and the start is marked pending;
				// startAudioPlayback honours the pending flag.
				runOnUiThread(new SlideShowAudioLoadingRunnable(this));
				audioStartPending = true;
			}

			
		}
	}

	/**
	 * Load up the player button etc
	 */
	final void startAudioForSlide() {
		// Three cases: a ready player starts now, an unready player gets playerListener, and with
		// no player one retry is scheduled after 100 ms.
		if (PlayerService.currentPlayer != null && PlayerService.currentPlayer.isPrepared()) { 
			startAudioPlayback();
		} else {
			if (PlayerService.currentPlayer != null) {
				// We need to play the player, but it isn't ready, so we register a listener for that
				PlayerService.currentPlayer.setCallback(playerListener);
				
			} else {	
				// No player yet, try again shortly
				Message msg = new Message();
				// Only one retry: if the player is still missing then, handleMessage does nothing
				// and audio is not started.
				messageHandler.sendMessageDelayed(msg, 100);
			}
		}
	}
	/**
	 * Begins playing the audio for the current slide if autoplay is on or the user asked for it
	 */
	final void startAudioPlayback() {
		// If turned on, autoplay audio
		if (autoPlayAudio || audioStartPending) {
			// Runs only with autoplay on, or after toggleAudio deferred a user start.
			PlayerService.currentPlayer.start();
			// Re-register the listener for loop-around functionality
			PlayerService.currentPlayer.setOnCompletionListener(completionListener);

			audioToggle.setImageBitmap(pauseIcon);
		}
		// Set even without playback, so a later toggleAudio starts the ready player straight away.
		audioPlaying = true;
	}
	/**
	 * Synchronized, and the segments are copied into a new list, so the sync task works on a
	 * snapshot that later drawing does not change.
	 */
	final synchronized void loadSlideContents(int slideNum) {
		SlideItem item = pageViews.get(slideNum);
		if (item != null && item.getSegments() != null ) {
			new SyncNotesTask(this, new LinkedList<>(pageViews.get(slideNum).getSegments()), pageViews.get(slideNum).getNotesData()).execute();
		}
	}
	
	/**
	 * A Handler built this way uses the looper of the thread creating the activity, so
	 * handleMessage runs on that thread.
	 */
	private Handler messageHandler = new Handler() {
		
		@Override
        public void handleMessage(Message msg) {
			// Only called if we still don't have a player
			if (PlayerService.currentPlayer != null) {
				// This will queue the start as soon as the stream loads
				PlayerService.currentPlayer.setCallback(playerListener);
			}
		}
		
	};


	/**
	 * Class to control ViewPager operation
	 */
	class SimplePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private PresentationData presentation;
		final SlideShowActivity activity;

		SimplePagerAdapter(SlideShowActivity activity, PresentationData presentation) {
			this.activity = activity;
			this.presentation = presentation;
			this.inflater = activity.getLayoutInflater();
		}

		@Override
		public final int getCount() {
			// This can be 0
			if (presentation.getSlidesCount() == 0) {
				// An empty presentation still gets one page so the pager and notes editor work;
				// see the forced note load in createPageView.
				return 1;
			} else {

				// The presentation data has a count of all slides
				return presentation.getSlidesCount();
			}			
		}

		@Override
		public final Object instantiateItem(ViewGroup viewpager, int slideNum) {
			return createPageView(viewpager, slideNum);
		}

		/**
		 * Position 0 is slide 1. The page shows the slide image with the shared drawing bitmap
		 * layered on top.
		 */
		private View createPageView(ViewGroup viewpager, int drawingPosition)
		{
			// Slides are +1 of the position
			int slideNum = drawingPosition + 1;
			// We need to get the page ready to draw
			View view = inflater.inflate(R.layout.slide_pager_image, viewpager, false);
			ImageView imageFor = (ImageView) view.findViewById(R.id.pager_image);
			SlideItem currentView = new SlideItem();

			try {
				 // Create an array of drawables
				Drawable [] layers = new Drawable[2];

				// Create the background
				Bitmap viewBitmap = activity.presentation.getSlideBitmap(activity.getAccountDetails(), activity.getSettingsInfo(), activity.imageLoader, activity.getConfigInfo().getSlideFmt(), slideNum);
				layers[0] = new BitmapDrawable(activity.getResources(), viewBitmap);
				layers[1] = new BitmapDrawable(activity.getResources(), activity.pageBitmap);

				// Put them together
				LayerDrawable layerDrawable = new LayerDrawable(layers);

				// Set the image to display it
				imageFor.setImageDrawable(layerDrawable);

				//setup the view for drawing
				PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageFor);
				currentView.setCanvas(new Canvas(pageBitmap));
				currentView.setAttacher(mAttacher);
				currentView.setView(view);
				// HANDLE NOTES
				NotesData curNotesData = getNotesForSlide(slideNum);
				currentView.setNotesData(curNotesData);
				// Either the item in the current item map has segments, or we get segments
				if (activity.pageViews.get(slideNum) != null && activity.pageViews.get(slideNum).getSegments() != null) {
					// Existing segments are reused so drawing survives the page being destroyed
					// and rebuilt; otherwise they are loaded from the stored notes.
					currentView.setSegments(activity.pageViews.get(slideNum).getSegments());
				} else {
					List newSegments = activity.queryNotes(curNotesData);
					currentView.setSegments(new LinkedList(newSegments));
				}
				// Store the view to the current pages collection
				activity.pageViews.put(slideNum, currentView);
				// Redraw
				if (slideNum == activity.currentPage) {
					// Only the current slide updates the counter, tool, drawing, bookmark and
					// editor; neighbour pages built ahead only register themselves.
					activity.getSlideBitmap(slideNum);
					activity.resetActiveTool();
					activity.redrawSegments(currentView.getSegments(), currentView.getCanvas(), false);
					if (AppUtils2.isOne(activity.pageViews.get(slideNum).getNotesData().getNotesBookmark())) {
						activity.pageImage.setVisibility(View.VISIBLE);
					} else {
						activity.pageImage.setVisibility(View.INVISIBLE);
					}
					
					// Fill editor from notes temp
					activity.loadNotesIntoEditor();
				}
				// If we started from a zero-based presentation, force the edit load
				if(presentation.getSlidesCount() == 0){
					activity.loadNotesIntoEditor();
				}
			} catch (SlideNotDownloadedException e) {
				// If we didn't find a slide, tell the user
				activity.runOnUiThread(new SlidePagerDownloadFailureRunnable(this));
			}
			((ViewPager) viewpager).addView(view, 0);
			return view;
		}

		@Override
		public final void destroyItem(ViewGroup container, int slideNum, Object view) {
			// Position plus one gives the slide key used by createPageView.
			SlideItem item = activity.pageViews.get(slideNum + 1);
			if (item != null) {
				item.release();
			}

			// Remove the ImageView from ViewPager
			container.removeView((View) view);
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity is the match.
			return view == object;
		}

	}

	/** Listens for a completion event on the native player */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		// The click goes through toggleAudio. With audioPlaying set, it calls start again and
		// replays the track.
		@Override
		public void onCompletion(MediaPlayer mp) {
			// We are no longer playing the audio
			audioToggle.performClick();
		}
	};

}
