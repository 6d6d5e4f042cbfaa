package com.velnevio.ucar2014.activities.delegates;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.records.SessionRecord;

/**
 * Displays buttons to Login or, when the event's login style allows it,
 * Create an Account.
 */
public final class LoginEntryDelegate extends BaseActivityDelegate {
	
	public LoginEntryDelegate(Activity activity) {
		super(activity);
		bannerEnabled = true;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		activity.setContentView(R.layout.login_entry);
		
		SessionRecord session = new SessionRecord(getAppInfo().getLoginLabels());
		
		TextView introText = (TextView) activity.findViewById(R.id.introTV);
		// Labels 0 to 8 fill this screen: the intro, the two buttons, then three titles and their
		// texts.
		introText.setText(session.getField(0));
		
		TextView loginButton = (TextView) activity.findViewById(R.id.loginBtn);
		loginButton.setText(session.getField(1));
		loginButton.setOnClickListener(new LoginEntryLoginListener(this));
		
		TextView createAccountButton = (TextView) activity.findViewById(R.id.createAccountBtn);
		// Remove Create Account button and change its layout if login style is not set to "Create Account"
		if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
			createAccountButton.setText(session.getField(2));
			createAccountButton.setOnClickListener(new LoginEntryCreateListener(this));
		} else {
			LinearLayout buttonHolder = (LinearLayout) activity.findViewById(R.id.buttonHolder);
			// The spacer and the Create Account button are hidden, not removed. The weight sum and
			// side padding are set in code to suit the single remaining button.
			buttonHolder.setWeightSum(4f);
			View spacerView = activity.findViewById(R.id.spacer);
			spacerView.setVisibility(View.GONE);
			buttonHolder.setPadding(150, 0, 150, 0);
			createAccountButton.setVisibility(View.GONE);
		}
		
		TextView favoritesTitle = (TextView) activity.findViewById(R.id.favoritesTitle);
		favoritesTitle.setText(session.getField(3));
		TextView favoritesText = (TextView) activity.findViewById(R.id.favoritesText);
		favoritesText.setText(session.getField(6));
		
		TextView noteTakingTitle = (TextView) activity.findViewById(R.id.noteTakingTitle);
		noteTakingTitle.setText(session.getField(4));
		TextView noteTakingText = (TextView) activity.findViewById(R.id.noteTakingText);
		noteTakingText.setText(session.getField(7));
		
		TextView shareTitle = (TextView) activity.findViewById(R.id.shareTitle);
		shareTitle.setText(session.getField(5));
		TextView shareText = (TextView) activity.findViewById(R.id.shareText);
		shareText.setText(session.getField(8));
	}
	
	/**
	 * This view checks to see if the user is logged in every time the user returns to it.
	 * If so, the user's app is in the logged-in state and there is no reason to display
	 * these options any longer.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		
		// This screen is finished as soon as the logged-in flag is set, for example after
		// LoginAttemptTask succeeds and the user returns here.
		if (loadAppInfo().isLoggedIn()) {
			activity.finish();
		}
	}
	
}
