/*
 * Lists the event's maps in a search screen that shows a banner but no search box or bookmark
 * button. search ignores its query and loads every map row for the account's client and event IDs
 * into mapList. showResults then builds the list adapter from that field rather than from its
 * argument, so it depends on search having run first.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MapSelectActivity extends BaseSearchScreen  {

	ArrayAdapter adapter = null;
	
	private List mapList = new ArrayList();
	private ArrayAdapter listAdapter = null;
	Dao database = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		database = dbHelper.getMapDataDao();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		mapList.get(position);
	}
	
	@Override
	public final boolean showsBanner(){
		return true;
	}
	
	@Override
	public final boolean usesSearchBox(){
		return false;
	}
	
	@Override
	public final boolean hasBookmarkButton(){
		return false;
	}
	
	@Override
	public final List search(CharSequence query){
		QueryBuilder qb  = database.queryBuilder();
		
		try {	
			
			qb.where().eq("appClientID", getAccountDetails().getAppClientID())
					  .and().eq("appEventID", getAccountDetails().getAppEventID());
				
			mapList = database.query(qb.prepare());
		} catch (SQLException e){
			// On failure mapList is left as it was, empty on the first call, and returned
			// unchanged.
			e.printStackTrace();
		}
		
		return mapList;
	}
	
	//function to show search results.
	@Override
	public final void showResults(List result){
		listAdapter = new ArrayAdapter(this,
				   R.layout.menu_list_row,
				   R.id.list_content,
				   mapList);
		
		setListAdapter(listAdapter);
	}
}
