package com.velnevio.ucar2014;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.util.StringUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.viewpagerindicator.CirclePageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the downloaded maps for the current client and event, titled by the first map's
 * label.
 */
public class MapActivity extends BaseFlaggedScreen {
	
	Dao database    = null;
	TextView titleView = null;
	List maps = new ArrayList();
	ViewPager pager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.map_indicator);
		
		database = databaseHelper.getMapDataDao();
		QueryBuilder qb  = database.queryBuilder();
		titleView = (TextView) findViewById(R.id.title_txt);

		List mapList = null;
		try {
			// Both the client ID and the event ID must match, so maps from other events stay out.
			qb.where().eq("appClientID", getEventInfo().getAppClientID())
			  .and().eq("appEventID", getEventInfo().getAppEventID());
			
			mapList = database.query(qb.prepare());
		} catch (SQLException e){
			onDatabaseError();
		}
		
		// only show maps whose images have been downloaded
		for(Object o : mapList){
			MapData md = (MapData) o;
			if(md.mapDownloaded(imageLoader)) {
				maps.add(md);
			}			
		}

		
		// The title comes from the first shown map only. An empty label shows as a blank title.
		if(maps.size()>0){
			String s = ((MapData) maps.get(0)).getLabel();
			if(StringUtils.isNotEmpty(s)) {
				titleView.setText(s);
			} else {
				titleView.setText("");
			}
		} else {
			// With nothing to show, the user is told why and the screen closes.
			Toast.makeText(MapActivity.this, "No maps are currently available.  Please try again later.", Toast.LENGTH_LONG).show();
			finish();
		}
		
	    // The adapter gets the filtered list, so its page count matches what was downloaded.
	    MapActivity$MapPagerAdapter adapter = new MapActivity$MapPagerAdapter(this, maps);
		
		pager = (ViewPager) findViewById(R.id.pager);
        pager.a(adapter);
        
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        titleIndicator.a(pager);
 
        // Pager listener over indicator
        titleIndicator.a(new MapPageChangeListener(this));
        
	}

	  
	
	@Override
	protected void onResume() {
		
		super.onResume();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
    	pager.b(1);
	}
	
	@Override
	public final boolean hasBanner(){
		return false;
	}
	
}
