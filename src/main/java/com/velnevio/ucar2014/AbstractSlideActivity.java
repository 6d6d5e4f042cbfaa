/*
 * Base activity for the slide screens that keeps per-page drawing state and the toolbar actions
 * its subclasses share. The draw and highlight touch listeners paint onto the canvas of the
 * SlideItem stored in pageViews under currentPage. They also push CoordsData records to the front
 * of that item's list. redrawSegments rebuilds the canvas from pageBitmap plus the remaining
 * records, and undo, clear-all and live highlighting all go through it. emailJpeg and saveSlide
 * merge the page's slide bitmap with its records into a new image, and queryNotes reads a note's
 * stored records in id order.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.slides.SlideItem;
import com.velnevio.ucar2014.util.Highlights;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * Shared slide handling for the slide activities: drawing, highlighting,
 * undoing segments and sharing or saving the current slide.
 */
public abstract class AbstractSlideActivity extends BaseFlaggedScreen {


	/**
	 * Supplies the title that names images stored by saveSlide.
	 */
	PresentationData presentation = null;
	
    /** Paint for drawings */
	protected Paint linePaint = null;
	
	/** Paint for highlightings */
	protected Paint highlightPaint = null;
	
	/** for returning bitmap to canvas */
	protected Paint bitmapPaint = null;
	
	/** Matrix used when drawing the page bitmap */
	protected Matrix matrix = new Matrix();
	
	/** Current slide/page being viewed during slide show*/
	protected int currentPage = 1;
	
	protected ImageView pageImage = null;
	protected ImageView slideImage = null;

	/** Menu toolbar buttons that need popups for its selection options.*/
	protected TextView noteButton = null;
	protected TextView undoAnchor = null;
	protected ImageView shareButton = null;
	protected ImageView shareAnchor = null;
	protected ImageView undoButton = null;
	protected LinearLayout slideShareLayout = null;
	protected LinearLayout undoLayout = null;
	/**
	 * The popups are built on first show and then reused; onPause dismisses whichever of them
	 * exist.
	 */
	protected PopupWindow slideSharePopup = null;
	protected PopupWindow extraPopup = null;
	protected PopupWindow undoPopup = null;
	
	/** Buttons that don't have a popup after selection */
	protected TextView highlightButton = null;
	protected TextView drawButton = null;
	
	/** Note taking box */
	protected EditText editText = null;
	
	/** State controllers */
	protected boolean drawingMode = false;
	/**
	 * setHighlighting, setNoteTaking and setDrawing each set one of these three flags and clear
	 * the other two.
	 */
	protected boolean highlightMode = false;
	protected boolean noteMode = false;
	
	/** Custom adapter for navigating slides during slide show */
	protected SlideShowActivity.SimplePagerAdapter pagerAdapter = null;
	protected DisplayMetrics displayMetrics = new DisplayMetrics();
	protected int defaultZoom = 3;
	
	// Views for drawing, main slide image, and notes
	SparseArray<SlideItem> pageViews = null;	
	
	/** Slide bitmap that is redrawn underneath highlightings and drawings. */
	Bitmap pageBitmap = null;
	
	/** The quality of a slide, normal or retina (high quality) */
	protected int quality = CoordsData.NORMAL_QUALITY;

	/**
	 * Unselected tool text uses this dark grey (#333333), and selected tool text uses the light
	 * grey (#CCCCCC) below.
	 */
	int darkColor = Color.rgb(51, 51, 51);
	int lightColor = Color.rgb(204, 204, 204);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is added to the window, so this
		// call stays ahead of layout work.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Switching to HIGH_QUALITY here changes the paints built by createPaints, the quality
		// stored in each touch record and the limits returned by getMaxWidth and getMaxHeight.
		if (getSettingsInfo().isRetinaSlidesWhenAvailable()) {
			quality = CoordsData.HIGH_QUALITY;
		}

	}

	/**
	 * Builds the three paints from the current quality, so calling it before onCreate has read the
	 * retina setting gives normal-quality paints.
	 */
	protected final void createPaints() {
		highlightPaint = Highlights.createHighlightPaint(quality);

		linePaint = Highlights.createRedPaint(quality);

		bitmapPaint = new Paint();
	}
	
	/**
	 * Both listeners only keep this activity and look up pageViews and currentPage on every touch,
	 * so they can be created before any page exists.
	 */
	protected View.OnTouchListener drawTouchListener = new DrawTouchListener(this);
	protected View.OnTouchListener highlightTouchListener = new HighlightTouchListener(this);
	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Dismissing here means no popup stays showing while the activity is paused.
		if (slideSharePopup != null)
			slideSharePopup.dismiss();
		
		if (extraPopup != null)
			extraPopup.dismiss();
		
		if (undoPopup != null)
			undoPopup.dismiss();
	}
	
	public void showSlideShare(View anchor) {
		// Created once; later calls reuse the same window and content layout.
		if (slideSharePopup == null) {
			slideSharePopup = new PopupWindow(slideShareLayout);
			slideSharePopup.setHeight(LayoutParams.WRAP_CONTENT);
			slideSharePopup.setWidth(LayoutParams.WRAP_CONTENT);
		}
		
		refreshPopupContent();
		// Placed under shareAnchor rather than under the view passed in.
		slideSharePopup.showAsDropDown(shareAnchor);
	}

	public void emailJpeg(View view) {
		dismiss(null);

		// Writes to one fixed file in the public Pictures directory, so each send replaces the
		// previous image.
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(path, "EventScribeEmailedImage.jpg");
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);
			Bitmap orignal = getSlideBitmap(currentPage);
			// Canvas needs a mutable bitmap, so the slide is copied into a new ARGB_8888 bitmap of
			// the same size before the page's records are drawn over it.
			Bitmap bmp = Bitmap.createBitmap(orignal.getWidth(), orignal.getHeight(), Config.ARGB_8888);
			Canvas w = new Canvas(bmp);
			w.drawBitmap(orignal, new Matrix(), null);
			Highlights.drawCoordinates(w, pageViews.get(currentPage).getCoords(), quality);
			w.save();
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
			// Asks the media scanner to index the new file; MediaScanListener receives the result.
			MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null, new MediaScanListener(this));
			Intent share = new Intent(Intent.ACTION_SEND);
			share.putExtra(Intent.EXTRA_SUBJECT, "Attached image from EventScribe");
			share.putExtra(Intent.EXTRA_TEXT, "");
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(share, "Send mail"));
		} catch (IOException e) {
			// Reached when the file cannot be opened or written; other exception types are not
			// caught here.
			Toast.makeText(this, getString(R.string.email_slide_unavailable),  Toast.LENGTH_LONG).show();
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (Exception oops) {
				
			}
		}
	}
	
	public void saveSlide(View view) {
		dismiss(null);
		
		int currentPageSaved = currentPage;
		try {
			Bitmap orignal = getSlideBitmap(currentPage);
			Bitmap bmp = Bitmap.createBitmap(orignal.getWidth(), orignal.getHeight(), Config.ARGB_8888);
			Canvas w = new Canvas(bmp);
			w.drawBitmap(orignal, new Matrix(), null);
			Highlights.drawCoordinates(w, pageViews.get(currentPage).getCoords(), quality);
			w.save();
			// Stores the image in the media store under the presentation title, "- Slide " and the
			// page number, e.g. "Intro- Slide 4". Any failure, including a missing page entry,
			// shows the toast instead.
			Images.Media.insertImage(getContentResolver(),
											bmp, presentation.getPresentationTitle() + 
													"- Slide " + currentPageSaved, "");
		} catch (Exception e) {
			Toast.makeText(this, getString(R.string.save_slide_unavailable), Toast.LENGTH_LONG).show();
		}
	}
	
	public void showUndo(View anchor) {
		if (undoPopup == null) {
			undoPopup = new PopupWindow(undoLayout);
			undoPopup.setHeight(LayoutParams.WRAP_CONTENT);
			undoPopup.setWidth(LayoutParams.WRAP_CONTENT);
		}
		
		refreshPopupContent();
		undoPopup.showAsDropDown(undoAnchor);
		
		// The three handlers are attached anew on every show, replacing the ones set the last
		// time.
		undoLayout.findViewById(R.id.last_drawn).setOnClickListener(new UndoLastClickListener(this));

		/** Remove all drawn/highlighted segments of the current page. */
		undoLayout.findViewById(R.id.all_segments).setOnClickListener(new ClearAllClickListener(this));

		/** Simple cancel will hide the popup and leave the segments as is. */
		undoLayout.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Clears the popup from the screen.
	 */
	public abstract void dismiss(View clicked);

	
	/**
	 * Shows the highlight tool as selected and the other two as unselected, and leaves only
	 * highlightMode true.
	 */
	public void setHighlighting(View view) {
		highlightButton.setBackgroundResource(R.drawable.tools_center_selected);
		highlightButton.setTextColor(lightColor);
		
		drawButton.setBackgroundResource(R.drawable.tools_center);
		drawButton.setTextColor(darkColor);
		
		UiCompat.setToolsRightBackground(noteButton, getResources(), false);
		noteButton.setTextColor(darkColor);
		
		highlightMode = true;
		drawingMode = false;
		noteMode = false;
		
	}
	
	/**
	 * Follows the same pattern for notes, using UiCompat for the right-hand note button's selected
	 * background.
	 */
	public void setNoteTaking(View view) {
		noteMode = true;
		
		UiCompat.setToolsRightBackground(noteButton, getResources(), true);
		noteButton.setTextColor(lightColor);
		
		highlightButton.setBackgroundResource(R.drawable.tools_center);
		highlightButton.setTextColor(darkColor);
		
		drawButton.setBackgroundResource(R.drawable.tools_center);
		drawButton.setTextColor(darkColor);
		
		highlightMode = false;
		drawingMode = false;
	}
	
	/**
	 * Follows the same pattern for drawing, leaving only drawingMode true.
	 */
	public void setDrawing(View view) {
		
		UiCompat.setToolsRightBackground(noteButton, getResources(), false);
		drawButton.setBackgroundColor(darkColor);
		drawButton.setBackgroundResource(R.drawable.tools_center_selected);
		drawButton.setTextColor(lightColor);
		
		highlightButton.setBackgroundResource(R.drawable.tools_center);
		highlightButton.setTextColor(darkColor);
		noteButton.setTextColor(darkColor);
		
		highlightMode = false;
		drawingMode = true;
		noteMode = false;
	}
	
	/**
	 * Optionally removes the last drawn or highlighted segment and redraws the
	 * remaining line segments on the current page's canvas.
	 * @param coords Remaining line segments that need to be redrawn.
	 * @param c Canvas with default drawings.
	 */
	protected final void redrawSegments(LinkedList<CoordsData> coords, Canvas c, boolean undoLast) {
		CoordsData cd;
		// Records are newest first because the touch listeners push to the front. A highlight is
		// one record, so only that record is removed. For a drawn stroke such as [up2, move2,
		// move2, up1, move1], where the up records have endSegment set, up2 is removed first.
		// Records are then removed until up1, which ends the previous stroke, is pushed back,
		// leaving [up1, move1].
		if (undoLast) {
			cd = coords.pop();
			
			if (!cd.isHighlight) {
				// Stops when the list empties, so undoing the only stroke leaves no records.
				while (coords.size() != 0) {
					cd = coords.pop();
					if (cd.endSegment) {
						coords.push(cd);
						break;
					}
				}
			}
			
		}
		
		// Clearing first wipes every earlier drawing from the canvas, so afterwards only
		// pageBitmap and the records still in the list appear.
		c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		c.drawBitmap(pageBitmap, matrix, bitmapPaint);
	
		Highlights.drawCoordinates(c, coords, quality);
	}
	
	/**
	 * Loads the stored CoordsData rows that belong to the note, ordered by ascending id.
	 */
	protected final List queryNotes(NotesData currentNote) {
		Dao coordsDao = dbHelper.getCoordsDataDao();
		List queryList = null;

		try {
			QueryBuilder qb = coordsDao.queryBuilder();
			qb.where().eq("notesData_id", currentNote.getId());
			qb.orderBy("id", true);
			queryList = coordsDao.query(qb.prepare());
		} catch (SQLException e) {
			// On a database error the trace is printed and null is returned.
			e.printStackTrace();
		}
		
		return queryList;
	}
	
	protected abstract void refreshPopupContent();
	
	/**
	 * Both sizes keep a 4:3 ratio, and high quality doubles each side of 800 by 600.
	 */
	protected final int getMaxWidth() {
		return quality == CoordsData.HIGH_QUALITY ? 1600 : 800;
	}
	
	protected final int getMaxHeight() {
		return quality == CoordsData.HIGH_QUALITY ? 1200 : 600;
	}
	
	private Bitmap getSlideBitmap(int page) {
		// Expects the page view to be an ImageView showing a LayerDrawable whose first layer is
		// the bare slide bitmap; any other drawable type throws ClassCastException.
		return ((BitmapDrawable)((LayerDrawable)((ImageView)pageViews.get(page).getView()).getDrawable()).getDrawable(0)).getBitmap();
	}
}
