package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.ucar2014.adapters.PosterListAdapter2;
import com.velnevio.ucar2014.adapters.PresentationAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresenterData;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.records.ScheduleRecord;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Speaker Bio Screen
 */
public class SpeakerBio extends BaseSearchScreen {

	/**
	 * Presenter currently being viewed.
	 */
	IPresenter presenter = null;
	/**
	 * List of presentations presented by the current presenter.
	 */
	List presentationList = null;
	/**
	 * List of posters presented by the current presenter.
	 */
	List posterList = null;
	/**
	 * Adapter for the presentation list.
	 */
	ArrayAdapter presentationAdapter = null;
	/**
	 * Adapter for the poster list.
	 */
	ArrayAdapter posterAdapter = null;
	/**
	 * Presentation database connection
	 */
	Dao presentationDao = null;
	/**
	 * Poster database connection
	 */
	Dao posterDao = null;
	/**
	 * Are we viewing a poster?
	 */
	boolean isPoster = false;
	/**
	 * Popup window for sharing speaker bio to twitter/facebook/email.
	 */
	PopupWindow sharePopup = null;
	/**
	 * View for share popup window.
	 */
	LinearLayout sharePopupView = null;
	/**
	 * Stores newly generated bitly URL.
	 */
	String bitlyUrl = null;
	/**
	 * Progress meter while generating bitly url.
	 */
	ProgressDialog bitlyProgressDialog = null;
	/**
	 * Data object for current speaker
	 */
	PresenterData presenterData = null;
	/**
	 * Labels used for the screen title.
	 */
	ScheduleRecord labels = null;

	/**
	 * Shares the given text, attaching the cached speaker photo when there is one.
	 * Without an intent a generic send chooser is shown.
	 */
	void shareSpeaker(String text, Intent intent, String chooserTitle, boolean withSubject) {
		File photo = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache("http://www.speaker-photos.example/Uploads/photos/"
				+ presenter.getPresenterPhotoFileName(), imageLoader.getDiscCache());
		// sharePopup must already exist here; it is only created in sharePopup(View). The popup is
		// dismissed before either chooser is started.
		sharePopup.dismiss();
		if (intent == null) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("*/*");
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			// photo can be null; the stream extra is only added when a file was returned.
			if (photo != null) {
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
			}
			startActivity(Intent.createChooser(sendIntent, chooserTitle));
		} else {
			// A null text leaves EXTRA_TEXT unset, but withSubject still copies that null into
			// title and subject.
			if (text != null) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
			}
			// With withSubject set, the text also becomes title and subject and the photo is never
			// attached; the photo goes only with withSubject false and a non-null file.
			if (withSubject) {
				intent.putExtra(Intent.EXTRA_TITLE, text);
				intent.putExtra(Intent.EXTRA_SUBJECT, text);
			} else if (photo != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
			}
			startActivity(Intent.createChooser(intent, chooserTitle));
		}
	}

	/**
	 * This gets called by default by the phone OS  
	 * when the activity is first called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before getTitleText is used below.
		labels = new ScheduleRecord(getConfigInfo().getLabels());

		// get the data passed in the intent
		presenter = (IPresenter) this.getIntent().getSerializableExtra("presenterData");
		isPoster = this.getIntent().getBooleanExtra("isPoster", false);

		findViewById(R.id.header).setVisibility(View.VISIBLE);
		TextView titleTextView = (TextView) findViewById(R.id.title_bar_text_view);
		titleTextView.setVisibility(View.VISIBLE);
		if(isPoster){
			// if we're viewing a poster, use the poster title and hide sharing
			titleTextView.setText(getTitleText(2));
			findViewById(R.id.share).setVisibility(View.GONE);
		}else{
			// if presentation, just always check to see if sharing is supressed
			//  then hide the share button
			titleTextView.setText(getTitleText(1));
			findViewById(R.id.share).setVisibility(View.VISIBLE);
			// check to see if sharing is supressed
			presenterData = (PresenterData) presenter;
			if(EventScribeApplication.getConfigInfo().supressSharing()) {
				findViewById(R.id.share).setVisibility(View.GONE);
			} else {
				// download bitly url
				if(AppUtils2.isEmptyOrZero(presenterData.getBitly())){
					// generate a bitly URL for sharing
					new BitlyUrlTask(this).execute();
				}
			}
		}

		// set the view caleld speaker_bio_list_header.xml as header for the list
		View header = getLayoutInflater().inflate(R.layout.speaker_bio_list_header, null);
		ImageView speakerPhoto = (ImageView) header.findViewById(R.id.bio_pic);
		ProgressBar progressBar = (ProgressBar) header.findViewById(R.id.progressBar);
		// Photos disabled hides both views. No file name makes the photo INVISIBLE so it keeps its
		// space, with the spinner gone. Otherwise the listener gets the spinner.
		if(!EventScribeApplication.getConfigInfo().showSpeakerPhotos()){
			speakerPhoto.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}else if (AppUtils2.isEmptyOrZero(presenter.getPresenterPhotoFileName())) {
			speakerPhoto.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.GONE);
		} else {
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().resetViewBeforeLoading().build();
			imageLoader.displayImage("http://www.speaker-photos.example/Uploads/photos/" + presenter.getPresenterPhotoFileName(), speakerPhoto, displayOptions,
					new FadeInImageListener(progressBar));
		}

		((TextView)header.findViewById(R.id.name)).setText(presenter.getPresenterFullName());
		//set a text view to the filed value if available, else make it invisible
		TextView textView = (TextView)header.findViewById(R.id.position);
		String field = presenter.getPresenterPosition();
		TextViewHelper.setTextOrVisibility(textView, field, field, View.GONE);
		
		((TextView)header.findViewById(R.id.organization)).setText(presenter.getPresenterOrganization());
		textView = (TextView)header.findViewById(R.id.city_state_tv);
		field = presenter.getCityState();
		TextViewHelper.setTextOrVisibility(textView, field, field, View.GONE);
		
		textView = (TextView)header.findViewById(R.id.country_tv);
		// The comparison is exact and case-sensitive; only "United States" and "US" hide the
		// country. Anything else, including null, goes to the helper.
		if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry())) {
			textView.setVisibility(View.GONE);
		} else {
			field = presenter.getCountry();
			TextViewHelper.setTextOrVisibility(textView, field, field, View.GONE);
		}
		
		// convert the HTML in the bio field to normal text
		TextView bioTextView = (TextView) header.findViewById(R.id.bio);
		bioTextView.setText(Html.fromHtml(presenter.getPresenterBiography()));
		
		// The header is added as not selectable, so list positions are shifted by one;
		// onListItemClick subtracts one.
		getListView().addHeaderView(header, null, false);
		getListView().setDivider(null);
		getListView().setDividerHeight(0);
	}
	
	private String getTitleText(int i){
		// Title is label i, a space, then label 24, e.g. getTitleText(2) gives label 2 + " " +
		// label 24.
		return labels.getField(i) + " " + labels.getField(24);
	}

	/**
	 * Launches presentation or poster depending on what we're looking at.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		Intent detailIntent;
		if (isPoster) {
			detailIntent = new Intent(this, PosterDisplayActivity.class);
			// position - 1 skips the header row at position 0.
			detailIntent.putExtra("posterData", (Serializable) posterAdapter.getItem(position - 1));
			startActivity(detailIntent);
		} else {
			detailIntent = new Intent(this, PresentationDisplayActivity.class);
			detailIntent.putExtra("presentationData", (Serializable) presentationAdapter.getItem(position - 1));
			startActivity(detailIntent);
		}
	}

	/**
	 * Queries poster list from db.
	 */
	private List queryPosterList() {
		// Stays null if the query fails; showResults hands that to the adapter.
		List list = null;
		try {
			posterDao = dbHelper.getPosterDataDao();
			QueryBuilder posterQuery = posterDao.queryBuilder();
			Where where = posterQuery.where();

			posterQuery.orderByRaw("posterTitleSorting COLLATE NOCASE");

			where.eq("posterPresenterName", ((PosterData) presenter).getPosterPresenterName());
			where.and().eq("appClientID", getAccountDetails().getAppClientID())
					.and().eq("appEventID", getAccountDetails().getAppEventID());
			PreparedQuery<PosterData> preparedPosterQuery = posterQuery.prepare();
			list = posterDao.query(preparedPosterQuery);

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return list;
	}

	/**
	 * Queries list of presentations for current presenter from db.
	 */
	private List queryPresentationList() {
		List list = null;
		try {
			presentationDao = dbHelper.getPresentationDataDao();

			// Two steps: this raw SQL collects presentation IDs for the presenter and event, then
			// the builder below loads those rows. The IDs are concatenated into the SQL text.
			GenericRawResults<String[]> rawResults =
					presentationDao.queryRaw("select SchedulePresentationID from PresenterData, ScheduleData where scheduleData.SchedulePresenterID="
							+ presenter.getId() + " and scheduleData.SchedulePresenterID = presenterData.PresenterID "
							+ " and PresenterData.appEventID = " + getAccountDetails().getAppEventID()
							+ " and PresenterData.appClientID = " + getAccountDetails().getAppClientID());

			List<String[]> resultList = rawResults.getResults();
			List<String> results = new ArrayList<String>();
			for (String[] resultArray : resultList) {
				// Only the first column, SchedulePresentationID, is read from each row.
				results.add(resultArray[0]);
			}
			
			QueryBuilder presentationQuery = presentationDao.queryBuilder();
			Where where = presentationQuery.where();

			where.in("presentationID", results);

			// NOCASE makes the title sort case-insensitive.
			presentationQuery.orderByRaw("PresentationTitleSorting COLLATE NOCASE");
			PreparedQuery preparedPresentationQuery = presentationQuery.prepare();
			list = presentationDao.query(preparedPresentationQuery);

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		return list;
	}

	@Override
	public final boolean showsBanner() {
		return true;
	}

	@Override
	public final boolean usesSearchBox() {
		return false;
	}

	@Override
	public final List search(CharSequence constraint) {
		List list = null;
		// The result is stored in a field as well. showResults ignores its list argument and
		// reads these fields, so it must follow search.
		if (!isPoster) {
			presentationList = queryPresentationList();
			list = presentationList;
		} else {
			posterList = queryPosterList();
			list = posterList;
		}
		return list;
	}

	@Override
	public final void showResults(List list) {
		if (isPoster) {
			posterAdapter = new PosterListAdapter2(this, posterList, posterDao, imageLoader, true, true, true,
					AppUtils2.isOne(EventScribeApplication.getConfigInfo().getShowPosterImages()));
			setListAdapter(posterAdapter);
		} else {
			// The adapter takes the flag as an int: 1 shows numbers, 0 hides them.
			int showPresNumbers = EventScribeApplication.getConfigInfo().hasPresentationNumbers() ? 1 : 0;
			presentationAdapter = new PresentationAdapter(this, R.layout.speakers_presentation_list, presentationList, presentationDao, imageLoader, true, true, true, true, showPresNumbers);
			setListAdapter(presentationAdapter);
		}
	}

	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}
	
    public void sharePopup(View view){
    	// initialize share popup view
    	if (sharePopupView == null) {
    		// Inflated once and reused on later opens.
    		sharePopupView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.share_popup, null);
    	}
    	
    	// Shown only when no bitly value is stored yet; it is not dismissed in this method.
    	if(AppUtils2.isEmptyOrZero(presenterData.getBitly())){
    		// displays a progress meter if bitly is not downloaded and cached yet.
    		bitlyProgressDialog = ProgressDialog.show(this, "", "Retrieving bitly URL for sharing...");
    	}
    	
		// The popup is created once; later calls reuse it with its settings.
		if(sharePopup == null) {
			sharePopup = new PopupWindow(sharePopupView);
			sharePopup.setOutsideTouchable(true);
			sharePopup.setHeight(LayoutParams.WRAP_CONTENT);
			sharePopup.setWidth(LayoutParams.WRAP_CONTENT);
			sharePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_bmp));
		}

		sharePopup.showAsDropDown(view);

		// init tweet button
		sharePopupView.findViewById(R.id.tweet).setOnClickListener(new SpeakerBioTweetListener(this));
		// init facebook button
		sharePopupView.findViewById(R.id.facebook).setOnClickListener(new SpeakerBioFacebookListener(this));
		// init email button
		sharePopupView.findViewById(R.id.email).setOnClickListener(new SpeakerBioEmailListener(this));
	}

}
