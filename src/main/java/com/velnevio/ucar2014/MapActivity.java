/*
 * Shows the event's maps as swipeable images. onCreate queries the map table for rows that match
 * the signed-in account's client and event IDs. It keeps only the maps for which mapDownloaded
 * returns true when checked against the shared image loader, then titles the screen with the first
 * map's label. The kept list goes to MapPagerAdapter inside a ViewPager paired with a circle page
 * indicator. When no map qualifies, it shows a toast and finishes.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.viewpagerindicator.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MapActivity extends BaseFlaggedScreen {
	
	Dao database    = null;
	TextView titleView = null;
	List<MapData> maps = new ArrayList<MapData>();
	ViewPager pager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.map_indicator);
		
		database = dbHelper.getMapDataDao();
		QueryBuilder qb  = database.queryBuilder();
		titleView = (TextView) findViewById(R.id.title_txt);

		List mapList = new ArrayList();
		try {
			qb.where().eq("appClientID", getAccountDetails().getAppClientID())
			  .and().eq("appEventID", getAccountDetails().getAppEventID());
			
			mapList = database.query(qb.prepare());
		} catch (SQLException e){
			// On a query failure mapList keeps its empty initial list, so after refreshUi the
			// no-maps branch below runs.
			refreshUi();
		}
		
		// only show maps whose images have been downloaded
		for(Object o : mapList){
			MapData md = (MapData) o;
			if(md.mapDownloaded(imageLoader)) {
				maps.add(md);
			}			
		}

		
		// A missing or empty first label sets the title to an empty string instead of leaving the
		// layout's text in place.
		if(maps.size()>0){
			String s = maps.get(0).getLabel();
			if(AppUtils2.isNotEmpty(s)) {
				titleView.setText(s);
			} else {
				titleView.setText("");
			}
		} else {
			Toast.makeText(MapActivity.this, "No maps are currently available.  Please try again later.", Toast.LENGTH_LONG).show();
			finish();
		}
		
	    MapPagerAdapter adapter = new MapPagerAdapter(this, maps);
		
		pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        titleIndicator.setViewPager(pager);
 
        // Pager listener over indicator
        titleIndicator.setOnPageChangeListener(new MapPageChangeListener(this));
        
	}

	  
	
	@Override
	protected void onResume() {
		
		super.onResume();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
    	// Under memory pressure the pager keeps only one page on each side of the current one.
    	pager.setOffscreenPageLimit(1);
	}
	
	@Override
	public final boolean hasBanner(){
		return false;
	}

	/**
	 * Builds one inflated image page per map. It holds the same list object as the activity's maps
	 * field, so getCount reads that list's current size.
	 */
	static class MapPagerAdapter extends android.support.v4.view.PagerAdapter {
		final MapActivity activity;
		private List mapList = null;
		private final int defaultOffset;
		private LayoutInflater inflater;
		
		public MapPagerAdapter(MapActivity activity, List maps) {
			this.activity = activity;
			this.defaultOffset = 1;
			inflater = activity.getLayoutInflater();
			mapList = maps;
		}
		
		@Override
		public final int getCount() {
			return mapList.size();
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
		    View imageLayout = inflater.inflate(R.layout.slide_pager_image, container, false);
		    ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pager_image);
		    // The page position is stored as the image view's tag; destroyItem calls cleanup only
		    // when an ImageView's tag is a PhotoViewAttacher.
		    imageView.setTag(Integer.valueOf(position));

			if(UiCompat.isHoneycombOrLater()){
				// Both branches load the map's URL with disc caching only, skipping the memory
				// cache, and report to a load listener that holds this adapter.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.cacheInMemory(false)
				.build();
				activity.imageLoader.displayImage(((MapData) mapList.get(position)).getUrl(), imageView, options, new MapImageLoadListener(this));
			} else {	
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.cacheInMemory(false)
				.build();
				activity.imageLoader.displayImage(((MapData) mapList.get(position)).getUrl(), imageView, options, new MapImageLoadListener(this));	
			}
	        
		    ((ViewPager) container).addView(imageLayout, 0);
	        // This returned layout is the page key that isViewFromObject compares by identity.
	        return imageLayout;
		}

		@Override
		public final boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			if(((View)object).getTag() != null && object instanceof ImageView
			   && ((ImageView)object).getTag() instanceof PhotoViewAttacher) {
				((PhotoViewAttacher)((ImageView)object).getTag()).cleanup();
			}
			// The view is removed whatever its tag holds.
			container.removeView((View) object);
		}
	  
		// pages are always rebuilt when the data set changes
		@Override
		public final int getItemPosition(Object object){
			return POSITION_NONE;
		}
	}
	
}
