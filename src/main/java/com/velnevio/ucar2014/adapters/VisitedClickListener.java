/*
 * Toggles a booth's visited flag between "1" and "0" when its icon is tapped, swaps the icon
 * between the same two drawables BoothAdapter uses for visited state, and saves the booth through
 * the adapter's DAO. Unlike the bookmark toggle, it starts no server sync.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

/**
 * Processes the event when the visit icon is clicked
 */
final class VisitedClickListener implements View.OnClickListener
{
	final BoothAdapter adapter;

	BoothData booth = null;
	
	public VisitedClickListener(BoothAdapter adapter, BoothData booth) 
	{
		this.adapter = adapter;
		this.booth = booth;
	}
	
	public final void onClick(View v)
	{
		
		// toggle Visited
		String visited = booth.getVisited();
		// Any value isOne rejects counts as not visited, so the tap marks the booth visited.
		if (AppUtils2.isOne(visited))
		{
			this.adapter.imageLoader.displayImage("drawable://2130837811", (ImageView)v, this.adapter.displayOptions);
			visited = "0";
		}
		else
		{
			this.adapter.imageLoader.displayImage("drawable://2130837812", (ImageView)v, this.adapter.displayOptions);
			visited = "1";
		}
		
		// update local db
		booth.setVisited(visited);
		
		// A failed save is only logged; the flag and icon keep the new state in memory.
		try 
		{
			this.adapter.dao.update(booth);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
	}	

}
