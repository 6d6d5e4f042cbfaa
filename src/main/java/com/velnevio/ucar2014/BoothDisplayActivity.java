/*
 * Shows one exhibitor booth taken from the "boothData" intent extra. The screen holds the logo,
 * company name, optional booth number, HTML description, contact lines, extra logos, social links
 * and a footer of status icons. Views whose data is empty are hidden. The divider line shows only
 * when at least one extra logo or social link is visible. The share methods give the base screen
 * the booth's short link, cached logo file and share text; when the booth has no short link,
 * loadShareLink starts TextLoadTask and createHandler supplies a BoothBitlyHandler.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.imageloader.display.FadeInImageListener;
import com.velnevio.ucar2014.menu.MenuItemFactory;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.j256.ormlite.dao.Dao;

/**
 * This activity represents the view for displaying all attributes of an
 * exhibitor booth
 */
public class BoothDisplayActivity extends BaseFlaggedScreen {

	BoothData booth = null;
	ImageView logoView = null;
	ImageView bookmarkIcon = null;
	TextView companyNameView = null;
	TextView boothNumberView = null;
	TextView descriptionView = null;
	TextView phoneView = null;
	TextView emailView = null;
	Dao boothDao = null;
	ImageView exLogo1View = null;
	ImageView exLogo2View = null;
	ImageView facebookLink = null;
	ImageView linkedInLink = null;
	ImageView twitterLink = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.booth_display);
		
		ConfigInfo configInfo = EventScribeApplication.getConfigInfo();

		if (configInfo.showExhibitorSendInfo()) {
			findViewById(R.id.btn_send_info).setVisibility(View.VISIBLE);
		}
		
		// Every later step reads from this booth object, so the activity needs the "boothData"
		// extra to be present.
		booth = (BoothData) getIntent().getSerializableExtra("boothData");
		
		// When the config hides sharing, the share view is removed and no link is requested.
		// Otherwise a link is requested only when getBitly is empty or zero.
		if (configInfo.supressSharing()) {
			findViewById(R.id.share).setVisibility(View.GONE);
		} else if(AppUtils2.isEmptyOrZero(booth.getBitly())){
			loadShareLink();
		}
		
		boothDao = dbHelper.getBoothDataDao();

		logoView = (ImageView) findViewById(R.id.logo);
		companyNameView = (TextView) findViewById(R.id.company_name);
		boothNumberView = (TextView) findViewById(R.id.booth_number);
		descriptionView = (TextView) findViewById(R.id.company_scrollable_data);
		phoneView = (TextView) findViewById(R.id.company_phone);
		emailView = (TextView) findViewById(R.id.company_email);
		exLogo1View = (ImageView) findViewById(R.id.exLogo1);
		exLogo2View = (ImageView) findViewById(R.id.exLogo2);
		facebookLink = (ImageView) findViewById(R.id.facebook_link);
		linkedInLink = (ImageView) findViewById(R.id.linked_in_link);
		twitterLink = (ImageView) findViewById(R.id.twitter_link);
		

		// The logo area shows when the raster logo field is non-empty, but the image loaded is
		// getBitmapURL. cacheOnDisc stores that image so getShareFile can later find it in the
		// disc cache. resetViewBeforeLoading clears the view while loading.
		if (AppUtils2.isNotEmpty(booth.getCompanyLogoRastor())) {

			com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
			.cacheOnDisc()
			.resetViewBeforeLoading().build();
			
			imageLoader.displayImage(booth.getBitmapURL(), logoView, options, new FadeInImageListener());
		} else {
			logoView.setVisibility(View.GONE);
		}
		
		if (AppUtils2.isOne(booth.getBookmarked())) {
			imageLoader.displayImage("drawable://2130837657", bookmarkIcon);
		} else {
			imageLoader.displayImage("drawable://2130837655", bookmarkIcon);
		}
		

		companyNameView.setText(booth.getCompanyName());
		if (EventScribeApplication.getConfigInfo().showExBooths()) {
			boothNumberView.setText("Booth " + booth.getCompanyBoothNumber());
		} else {
			boothNumberView.setVisibility(View.GONE);
		}
		String sourceString = 
				booth.getCompanyDescriptionLong() +
				"</br></br>";
		descriptionView.setText(Html.fromHtml(sourceString));
		TextViewHelper.setTextOrVisibility(emailView, booth.getCompanyEmail(), booth.getCompanyEmail(), View.GONE);
		TextViewHelper.setTextOrVisibility(phoneView, booth.getCompanyTelephone(), booth.getCompanyTelephone(), View.GONE);
		
		// Starts true and is cleared by any visible extra logo or social link, so the divider
		// shows only when something sits below it.
		boolean hideLine = true;
		
		if (AppUtils2.isNotEmpty(booth.getExLogo1())) {
			exLogo1View.setVisibility(View.VISIBLE);
			imageLoader.displayImage(booth.getExLogo1(), exLogo1View);
			hideLine = false;
		} else {
			exLogo1View.setVisibility(View.GONE);
		}
		
		if (AppUtils2.isNotEmpty(booth.getExLogo2())) {
			exLogo2View.setVisibility(View.VISIBLE);
			imageLoader.displayImage(booth.getExLogo2(), exLogo2View);
			hideLine = false;
		} else {
			exLogo2View.setVisibility(View.GONE);
		}
		
		if (AppUtils2.isNotEmpty(booth.getCompanyFacebook())) {
			facebookLink.setVisibility(View.VISIBLE);
			facebookLink.setOnClickListener(new BoothFacebookClickListener(this));
			hideLine = false;
		} else {
			facebookLink.setVisibility(View.GONE);
		}
		
		if (AppUtils2.isNotEmpty(booth.getCompanyLinkedIn())) {
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink.setOnClickListener(new BoothLinkedInClickListener(this));
			hideLine = false;
		} else {
			linkedInLink.setVisibility(View.GONE);
		}
		
		if (AppUtils2.isNotEmpty(booth.getCompanyTwitter())) {
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(new BoothTwitterClickListener(this));
			hideLine = false;
		} else {
			twitterLink.setVisibility(View.GONE);
		}
		
		if (hideLine) {
			findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		

	}


	@Override
	public void onResume() {
		super.onResume();
		
		// The footer is cleared first, so a repeated resume does not stack a second set of icons.
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footer_icons);
		footerLayout.removeAllViews();
		
		BoothEmptyCallback blank = new BoothEmptyCallback(this);
		BoothVisitBookmarkListener listener = new BoothVisitBookmarkListener(this);
		// All five status icons share one listener and callback for this booth. The bookmark and
		// share icons are added but INVISIBLE, so they keep their places in the row.
		ImageView bookmarkIcon = MenuItemFactory.createStatusIcon(this, "8", booth, listener, blank);
		bookmarkIcon.setVisibility(View.INVISIBLE);
		ImageView visitIcon = MenuItemFactory.createStatusIcon(this, "10", booth, listener, blank);
		ImageView noteIcon = MenuItemFactory.createStatusIcon(this, "1", booth, listener, blank);
		ImageView eQuestionIcon = MenuItemFactory.createStatusIcon(this, "43", booth, listener, blank);
		ImageView shareIcon = MenuItemFactory.createStatusIcon(this, "44", booth, listener, blank);
		
		footerLayout.addView(bookmarkIcon);
		footerLayout.addView(visitIcon);
		footerLayout.addView(noteIcon);
		footerLayout.addView(eQuestionIcon);
		shareIcon.setVisibility(View.INVISIBLE);
		footerLayout.addView(shareIcon);
	}

	/**
	 * This method is called when the user clicks the "Send Info" button. It
	 * initiates an intent tied to the SendExhibitorInfoActivity. The company ID
	 * is then passed to the activity.
	 */
	public void gotoSendInfo(View v) {
		String companyID = booth.getCompanyID();
		Intent i = new Intent(this, SendExhibitorInfoActivity.class);
		i.putExtra("companyID", companyID);
		startActivity(i);
	}

	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	
	/**
	 * Builds a tweets URL from the account, event and client ids plus this booth's id, with the
	 * remaining parts empty, and passes it to TextLoadTask.
	 */
	public final void loadShareLink () {
		String tweetsUrl = AppUtils.buildTweetsUrl(getAccountDetails().getAccountID(),
				getAccountDetails().getAccountEventID(),
				getAccountDetails().getAccountClientID(),
				"", booth.getBoothID(), "", "");

		new TextLoadTask(this).execute(new CharSequence[]{tweetsUrl});
	}

	@Override
	protected final Handler createHandler() {
		return new BoothBitlyHandler(this);
	}

	@Override
	protected final String getShareUrl() {
		return booth.getBitly();
	}

	@Override
	protected final java.io.File getShareFile() {
		// Returns the logo's file from the loader's disc cache; this lookup yields null when the
		// logo was never cached.
		return com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(booth.getBitmapURL(), imageLoader.getDiscCache());
	}

	@Override
	protected final String getShareText() {
		// HTML body with the company name centered in bold, then the short link used as both the
		// link target and its text.
		return "<body><p><b><center>" + booth.getCompanyName() + "</center></b></p><p>"
				+ "<a href=\"" + booth.getBitly() + "\">" + booth.getBitly() + "</a></p></body>";
	}

	@Override
	protected final String getShareSubject() {
		return booth.getCompanyName() + " " + booth.getBitly() + " ";
	}

	@Override
	protected final String getShareChooserTitle() {
		// Same as the subject, with the event hashtag from the config added after the name and
		// link.
		return booth.getCompanyName() + " " + booth.getBitly() + " " + EventScribeApplication.getConfigInfo().getTwitterHashtag() + " ";
	}
	

}
