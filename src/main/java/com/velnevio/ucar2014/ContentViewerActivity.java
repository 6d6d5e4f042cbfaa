/*
 * Shows one configurable text page, either terms and conditions or front matter, chosen by the
 * "contentID" intent extra, and records acceptance when its button is pressed. onCreate fills the
 * title, the HTML body and the button label from the config info. contentBtnPressed sets the
 * matching signed flag on the account, saves the account, and moves on to the next screen.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Method;
import java.sql.SQLException;

public class ContentViewerActivity extends BaseFlaggedScreen {

	TextView headerView = null;
	ProgressDialog progressDialog = null;

	
	// Content shown: 1 terms and conditions, 2 front matter
	private int contentId = 0;
	
	
	String titleText = null;
	String bodyText = null;
	String buttonText = null;
	String footerText = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.content_view);
		
		Intent startIntent = getIntent();
		// A missing extra gives 0. Any id other than 1 or 2 leaves all texts null, and the button
		// then marks nothing as signed.
		contentId = startIntent.getIntExtra("contentID", 0);
		
		WebView wv = (WebView) findViewById(R.id.content);
		
		// Determine Screen Size
		boolean isTablet = getResources().getBoolean(R.bool.islarge);
		
		// Large screens, as set by the islarge boolean resource, get 24 for both default font
		// sizes; all others get 14.
		if (isTablet) {
			wv.getSettings().setDefaultFixedFontSize(24);
			wv.getSettings().setDefaultFontSize(24);
		} else {
			wv.getSettings().setDefaultFixedFontSize(14);
			wv.getSettings().setDefaultFontSize(14);
		}
		
		
		switch (contentId) {
		case 2:
			titleText = getConfigInfo().getFrontMatterTitle();
			bodyText =  getConfigInfo().getFrontMatterText();
			buttonText = getConfigInfo().getFrontMatterButton();
			break;
		case 1:
			titleText = getConfigInfo().getTermsConditionsTitle();
			bodyText =  getConfigInfo().getTermsConditionsText();
			buttonText = getConfigInfo().getTermsConditionsButton();
			break;	
		}
		

		
		// The body is inserted as raw HTML inside a white-text div on a transparent page, with no
		// base URL.
		wv.loadDataWithBaseURL(null, "<body style=\"background-color:transparent;margin:0;padding:0;\"><div style=\"color:white;\">" + bodyText + "</div></body>", null, "utf-8", null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    try {
		      // setLayerType is looked up by reflection and only on Honeycomb or later. If any
		      // exception occurs, it is ignored and the view keeps its default layer type.
		      Method method = View.class.getMethod("setLayerType", new Class[] {int.class, Paint.class});
		      method.invoke(wv, new Object[] {View.LAYER_TYPE_SOFTWARE, new Paint()});
		    } catch (Exception e) {
		    }
		    }
		// The background is made transparent so the page does not paint its own background colour.
		wv.setBackgroundColor(Color.TRANSPARENT);
		
		

		((TextView) findViewById(R.id.header_txt)).setText(titleText);
		((TextView) findViewById(R.id.content_btn)).setText(buttonText);
	}
	
	
	

	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	

	public void contentBtnPressed(View v) {
		if (contentId == 1) {
			// We are done.
			getAccountDetails().setPrivacySigned(true);
		} else if (contentId == 2) {
			// Okay, now we finally have access.
			getAccountDetails().setFrontMatterSigned(true);
		}
		
		
		Dao accountDao = dbHelper.getAccountDetailsDao();
		try {
			// If the update fails, the flag stays set in memory only, and the next screen is still
			// opened.
			accountDao.update(getAccountDetails());
		} catch (SQLException e1) {
			
		}
				
		// The next screen is chosen from the account and settings after the signed flag has been
		// set.
		startActivity(AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo()));
		finish();
	}
}
