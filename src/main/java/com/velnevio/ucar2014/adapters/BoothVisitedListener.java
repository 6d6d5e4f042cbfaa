/*
 * Toggles a booth's visited flag when its icon is clicked. It swaps the icon drawable, saves the
 * booth through the parent adapter's DAO, then tells the adapter's web view to update that booth
 * by running JavaScript.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class BoothVisitedListener implements View.OnClickListener {
	
	final WebBoothAdapter parentAdapter; 
	BoothData booth = null;
	
	public BoothVisitedListener(WebBoothAdapter parentAdapter, BoothData b) {
		this.parentAdapter = parentAdapter;
		this.booth = b;
	}

	@Override
	public final void onClick(View view) {
		
		if (AppUtils2.isOne(booth.getVisited())) {
			parentAdapter.imageLoader.displayImage("drawable://2130837811", (ImageView) view, parentAdapter.webDisplayOptions);
			booth.setVisited("0");
		} else {
			parentAdapter.imageLoader.displayImage("drawable://2130837812", (ImageView) view, parentAdapter.webDisplayOptions);
			booth.setVisited("1");
		}
		
		try {
			parentAdapter.dao.update(booth);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// This runs after setVisited, so the new flag is the one passed. For example, booth 42
		// that is now visited gives toggleVisitedBooth(42,1). The call runs even when the save
		// above threw.
		parentAdapter.webView.loadUrl("javascript:toggleVisitedBooth(" 
				+ booth.getBoothID() + ","+ booth.getVisited() + ");");
	}
	
}
