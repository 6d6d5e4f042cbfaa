/*
 * Shows one swipeable page per presenter of the presentation passed in the intent, and each page
 * is a list fragment that has the presenter's bio as its header. onCreate gets the presenter ids
 * for that presentation in schedule order with a raw query, loads the matching presenters for its
 * client and event, sorts them back into that order and hands them to SpeakerPagerAdapter, which
 * makes an ArrayListFragment per position. Each fragment opens its own database helper on attach
 * and closes it on detach, and it builds its header in onCreateView. It starts a
 * SpeakerListLoadTask once the activity is created. loadPresentations lists the presenter's
 * presentations sorted by title.
 */
package com.velnevio.ucar2014;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.PresenterData;
import com.velnevio.ucar2014.imageloader.display.ProgressImageListener;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.records.ScheduleRecord;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ViewPresentationSpeakerBios extends BaseShareActivity {
	
	IPresenter presenter = null;
	List speakers = null;
	List sessions = null;
	ArrayAdapter listAdapter = null;
	ArrayAdapter secondAdapter = null;
	Dao presenterDao = null;
	Dao scheduleDao = null;
	boolean dataLoaded = false;
	PopupWindow popup = null;
	LinearLayout popupLayout2 = null;
	String shareUrl = null;
	ProgressDialog progressDialog13 = null;
	PresenterData presenterData = null;
	PresentationData presentation = null;
	/**
	 * Built in onCreate from the sorted presenter list, and the ViewPager reads its pages from it.
	 */
	SpeakerPagerAdapter pagerAdapter;
	TextView titleView = null;
	ViewPager viewPager;
	/**
	 * Label set from the config, and formatTitle reads its fields 1 and 24 from it.
	 */
	ScheduleRecord labels = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		labels = new ScheduleRecord(EventScribeApplication.getConfigInfo().getLabels());
		setContentView(R.layout.speaker_bios);
		titleView = (TextView) findViewById(R.id.title);
		
		Intent i = getIntent();
		// The presentation arrives as a serializable extra; if it is missing, the first use inside
		// the try throws, the catch below swallows it, and no pager adapter is ever set.
		presentation = (PresentationData) i.getSerializableExtra("presentationData");

		
		try {
			Dao presenterDao = dbHelper.getPresenterDataDao();
			// First issue a SQL statement to get all presenter ids in order
			final GenericRawResults<String[]> rawResults =
					presenterDao.queryRaw(
							"select presenterID from PresenterData, ScheduleData where scheduleData.SchedulePresentationID=" + 
							   presentation.getPresentationID() + " and scheduleData.SchedulePresenterID = "
							   + "presenterData.PresenterID order by ScheduleData.schedulePresenterOrder");
			// Each raw result row has one column, the presenter id as a string, and the rows are
			// already in schedulePresenterOrder.
			List<String[]> results;
			results = rawResults.getResults();
			final List<String> list = new ArrayList<String>();
			for (String[] presenterIDarray : results) {
				// We only return an id field...
				list.add(presenterIDarray[0]);
			}
			
			// Narrows the collected ids to this presentation's client and event. Pages are then
			// sorted into the presenter order of the ids collected above.
			QueryBuilder<PresenterData, String> presenterQb = presenterDao.queryBuilder();
			presenterQb.where()
				.in("presenterID", list)
				.and()
				.eq("appClientID", presentation.getAppClientID())
				.and()
				.eq("appEventID", presentation.getAppEventID());
			
			// This query returns presenters in whatever order the database gives, so the sort
			// below restores the schedule order held in list.
			List presenters = presenterDao.query(presenterQb.prepare());
			Collections.sort(presenters, new Comparator<Object>() {
				@Override
				public int compare(Object a, Object b) {
					// Sorts by each presenter's index in the ordered id list: if list is
					// ["42","17"], presenter 42 has index 0 and 17 has index 1, so 0 - 1 = -1 puts
					// 42 first.
					return list.indexOf(((PresenterData) a).getId())
							- list.indexOf(((PresenterData) b).getId());
				}
			});

			pagerAdapter = new SpeakerPagerAdapter(getSupportFragmentManager(), presenters);

			viewPager = (ViewPager) findViewById(R.id.pager);
			viewPager.setAdapter(pagerAdapter);
			// The title starts at page 1 of the total, for example "... 1/3" for three presenters;
			// the page change listener gets the same list.
			titleView.setText(formatTitle(1, presenters.size()));
			viewPager.setOnPageChangeListener(new SpeakerBiosPageChangeListener(this, presenters));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Joins label field 1, a space, label field 24, a space and pos/size, so pos 2 with size 5
	 * gives "<field1> <field24> 2/5".
	 */
	final String formatTitle(final int pos, final int size) {
		StringBuilder sb = new StringBuilder();
		sb.append(labels.getField(1));
		sb.append(" ");
		sb.append(labels.getField(24));
		sb.append(" ");
		sb.append(pos);
		sb.append("/");
		sb.append(size);
		return sb.toString();
	}

	/**
	 * The tweet, Facebook and email share hooks each return the matching text held by the
	 * presentation from the intent.
	 */
	@Override
	protected String getTweetText() {
		return presentation.getTweetExtra();
	}

	@Override
	protected String getFacebookText() {
		return presentation.getFacebookExtra();
	}

	@Override
	protected String getEmailBody() {
		return presentation.getEmailBody();
	}

	/**
	 * Adapter to handle the lifecycle of the fragments created in this class.
	 * 
	 * @see com.velnevio.ucar2014.ViewPresentationSpeakerBios.ArrayListFragment
	 */
	public static class SpeakerPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * The same list reference the activity sorted, so page positions follow the schedule
		 * order.
		 */
		List presenters = null;
		
		public SpeakerPagerAdapter(FragmentManager fm, List presenterList) {
			super(fm);
			presenters = presenterList;
		}

		@Override
		public int getCount() {
			return presenters.size();
		}

		@Override
		public Fragment getItem(int position) {
			// The state pager calls this only when a page needs a new fragment, and each call
			// builds a fresh fragment from the presenter at that position.
			return ArrayListFragment.newInstance((PresenterData) presenters.get(position));
		}
	}
	
	/** 
	 * Shows the bio of a presenter above the list of their presentations.
	 */
	public static class ArrayListFragment extends ListFragment {
	    /**
	     * presenter is read from the arguments in onCreate(Bundle). dbHelper is created in onAttach and
	     * closed in onDetach().
	     */
	    PresenterData presenter = null;
	    /**
	     * Each fragment constructs its own helper in onAttach, and onDetach closes it.
	     */
	    EventScribeDatabase dbHelper = null;
	    
	    /**
	     * Mandatory empty constructor for the fragment manager to instantiate the
	     * fragment (e.g. upon screen orientation changes).
	     */
	    public ArrayListFragment() {
	    	
	    }
	    
	    /**
	     * The presenter goes into the arguments bundle because the framework recreates fragments
	     * through the empty constructor, and only the arguments carry over.
	     */
	    static ArrayListFragment newInstance(PresenterData presenterData) {
	    	ArrayListFragment f = new ArrayListFragment();

	        // Supply the presenter as an argument.
	        Bundle args = new Bundle();
	        args.putSerializable("presenter", presenterData);
	        f.setArguments(args);

	        return f;
	    }
	    
	    @Override
	    public final void onCreate(final Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Needs arguments set by newInstance; a fragment created any other way has no bundle
	        // here.
	        presenter = (PresenterData) getArguments().getSerializable("presenter");
	    }
	    
	    @Override
	    public final void onDestroyView() {
	    	super.onDestroyView();
	    }
	    
	    @Override
	    public final void onDetach() {
	    	super.onDetach();
	    	// Closes the helper opened in onAttach, so the two calls must stay paired.
	    	dbHelper.close();
	    }
	    
	    @Override
	    public final void onAttach(final Activity activity) {
	    	super.onAttach(activity);
	    	// onAttach runs before onCreateView and onActivityCreated, so the helper exists before
	    	// loadPresentations can run.
	    	dbHelper = new EventScribeDatabase(activity);
	    }
	    
	    @Override
	    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	    	// Inflated without a parent because it becomes a list header view below and not a
	    	// direct child of container.
	    	View v = inflater.inflate(R.layout.speaker_bio_list_header, null);
	    	ImageView bioPic = (ImageView) v.findViewById(R.id.bio_pic);
			ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
			
			// If speaker photos are disabled or if they haven't put a photo in for this presenter, hide the image view and the progress bar
			if (!EventScribeApplication.getConfigInfo().showSpeakerPhotos()) {
				bioPic.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
			} else if (AppUtils2.isEmptyOrZero(presenter.getPresenterPhotoFileName())) {
				bioPic.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.GONE);
			} else {
				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc()
						.resetViewBeforeLoading().build();													  
				// The photo URL is the fixed upload path plus the file name, cached on disc, and
				// the progress bar is handed to the listener.
				ImageLoader.getInstance().displayImage("http://media.example/Uploads/photos/" + presenter.getPresenterPhotoFileName(), bioPic, options, new ProgressImageListener(progressBar));
			}
			
			TextView name = (TextView) v.findViewById(R.id.name);
			String fullName = presenter.getPresenterFullName(); 
			name.setText(fullName);
			
			TextView position = (TextView) v.findViewById(R.id.position);
			String currPos = presenter.getPresenterPosition();
			TextViewHelper.setTextOrVisibility(position, currPos, currPos, View.GONE);
			
			TextView organization = (TextView) v.findViewById(R.id.organization);
			String org = presenter.getPresenterOrganization();
			organization.setText(org);
			
			TextView cityStateTV = (TextView) v.findViewById(R.id.city_state_tv);
			String cityState = presenter.getCityState();
			TextViewHelper.setTextOrVisibility(cityStateTV, cityState, cityState, View.GONE);
			
			TextView countryTV = (TextView) v.findViewById(R.id.country_tv);
			// The country line is hidden for "United States" or "US", and any other value goes
			// through the helper.
			if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry())) {
				countryTV.setVisibility(View.GONE);
			} else {
				String country = presenter.getCountry();
				TextViewHelper.setTextOrVisibility(countryTV, country, country, View.GONE);
			}
			
			TextView bioTV = (TextView) v.findViewById(R.id.bio);
			// The biography is stored as HTML, so it is parsed before display.
			bioTV.setText(Html.fromHtml(presenter.getPresenterBiography()));

			View list = inflater.inflate(R.layout.speaker_bio_frag, container, false);
	
			ListView listView = (ListView)list.findViewById(android.R.id.list);
			// Passing false makes the header unselectable, and it takes list position 0, which
			// shifts every presentation by one.
			listView.addHeaderView(v, null, false);
			// No divider
			listView.setDivider(null);
			// Divider and its height are both cleared so no line is drawn between rows.
			listView.setDividerHeight(0);
	        return list;
	    }
	    
	    @Override
	    public final void onActivityCreated(Bundle savedInstanceState) {
	    	super.onActivityCreated(savedInstanceState);
	    	// Started here because the list view from onCreateView exists by now.
	    	SpeakerListLoadTask task = new SpeakerListLoadTask(this);
	    	task.execute();
	    	
	    }
	    
	    @Override
	    public final void onListItemClick(ListView listView, View view, int position, long id) {
	    	// Subtracts one for the header row: tapping the first presentation gives position 1,
	    	// which reads adapter item 0.
	    	Navigator.showPresentation(listView.getContext(), (PresentationData) getListAdapter().getItem(position - 1));

	    }
	    
	    /**
	     * First collects the presentation ids scheduled for this presenter, limited to the
	     * account's event and client, then loads those presentations ordered by sorting title; on
	     * SQLException it returns null.
	     */
	    final List loadPresentations() {
	    	List presentations = null;
	    	try {
	    		Dao presentationDao = dbHelper.getPresentationDataDao();
	    		
	    		GenericRawResults<String[]> rawResults = presentationDao.queryRaw(
	    				"select SchedulePresentationID from PresenterData, ScheduleData where scheduleData.SchedulePresenterID=" + 
	    				   presenter.getId() + " and scheduleData.SchedulePresenterID = "
	    				   + "presenterData.PresenterID  and PresenterData.appEventID = " + EventScribeApplication.getAccountDetails().getAppEventID()
	    				   + " and PresenterData.appClientID = " + EventScribeApplication.getAccountDetails().getAppClientID());
	    		// One column per row, the presentation id as a string.
	    		List<String[]> results = rawResults.getResults();
				List<String> list = new ArrayList<String>();
				for (String[] presentationIDarray : results) {
					// We only return an id field...
					list.add(presentationIDarray[0]);
				}
				
				QueryBuilder<PresentationData, String> presentationQB = presentationDao.queryBuilder();
	    		presentationQB.where()
	    			.in("presentationID", list);
	    		// COLLATE NOCASE puts "apple" before "Banana", where a plain byte comparison would
	    		// put it after.
	    		presentationQB.orderByRaw("PresentationTitleSorting COLLATE NOCASE");
	    		PreparedQuery<PresentationData> pq = presentationQB.prepare();
	    		presentations = presentationDao.query(pq);
	    		
			} catch (SQLException e) {
				e.printStackTrace();
			} 
			
	    	return presentations;
	    }
	}

}
