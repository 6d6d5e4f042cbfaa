/*
 * Exposes methods to JavaScript in the exhibitor map page. Only methods marked with
 * JavascriptInterface can be called from the page, and the WebView invokes them on a background
 * thread. boothSelected turns a booth id sent by the page into the activity's selectedBooth and
 * asks the activity to show it on the map.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.velnevio.ucar2014.dataset.BoothData;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public final class ExhibitorJsBridge {
	Context context;
	final ExhibitorMapActivity activity;
	
	ExhibitorJsBridge(ExhibitorMapActivity exhibitormapactivity, Context cont){
		activity = exhibitormapactivity;
		context = cont;
	}
	
	@JavascriptInterface
    public final void showToast(String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public final void openAndroidDialog(String toast) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("DANGER!");
        builder.setMessage(toast);
        // The single button has no listener, so it only dismisses the dialog.
        builder.setPositiveButton("ON", null);
        builder.show();
    }

    @JavascriptInterface
    public final void logMessage(String message) {
    	@SuppressWarnings(value = "unused")
		String tag = activity.className;
    }

    @JavascriptInterface
    public final void boothSelected(String boothID) {
    	try {
			QueryBuilder qb = activity.boothDao.queryBuilder();
			qb.where().eq("boothID", boothID);
			// An SQLException skips both this assignment and selectBoothOnMap, leaving the earlier
			// selection in place.
			activity.selectedBooth = (BoothData) activity.boothDao.queryForFirst(qb.prepare());
			activity.selectBoothOnMap();
		} catch (SQLException e) {
		}
    }
    
    @JavascriptInterface
    public final void processHTML(String html)
    {
    }
    
}
