/*
 * Activity shell whose screen behaviour comes from a delegate chosen by the intent extra
 * activityDelegateExtraId. Keys 1 to 5 select the login entry, event code, login, forgot password
 * and create account delegates. Each lifecycle callback runs the superclass first and then the
 * delegate. The setContentView overrides remember the root view, so onDestroy can walk the view
 * tree, drop backgrounds and image contents, and then release the delegate.
 */
package com.velnevio.ucar2014.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.ucar2014.activities.delegates.ActivityDelegate;
import com.velnevio.ucar2014.activities.delegates.BaseActivityDelegate;
import com.velnevio.ucar2014.activities.delegates.CreateAccountDelegate;
import com.velnevio.ucar2014.activities.delegates.LoginEntryDelegate;
import com.velnevio.ucar2014.activities.delegates.ForgotPasswordDelegate;
import com.velnevio.ucar2014.activities.delegates.LoginDelegate;
import com.velnevio.ucar2014.activities.delegates.EventCodeDelegate;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;

public class DelegatedActivity extends Activity {

	@SuppressWarnings("unused")
	private View contentView = null;
	
	private ActivityDelegate delegate = null;
	protected final String screenName = this.getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			
		
		// Initialize the correct delegate
		BaseActivityDelegate d = null;
		// Callers must supply one of the keys 1 to 5; the extra defaults to 0 when it is absent.
		int delegateKey = getIntent().getIntExtra("activityDelegateExtraId", 0);				 
		switch (delegateKey) { 
			case 1:
				d = new LoginEntryDelegate(this);
				break;
			case 2:
				d = new EventCodeDelegate(this);
				break;
			case 3:
				d = new LoginDelegate(this);
				break;
			case 4:
				d = new ForgotPasswordDelegate(this);
				break;
			case 5:
				d = new CreateAccountDelegate(this);
				break;
			default:
				break;
		}		
		delegate = d;
		delegate.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		delegate.onResume();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating here and passing the view to the View overload means the layout-ID path also
		// records contentView.
		setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
	}


	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentView = view;
	}
	

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentView = view;
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();		
		delegate.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		delegate.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The views are released before the delegate is destroyed, and both references are nulled
		// so the activity stops holding them.
		releaseViews(contentView);
		contentView = null;
		delegate.onDestroy();
		delegate = null;
	}
	
	/**
	 * Recurses through child views. For a leaf view the ViewGroup cast throws, which skips only
	 * the descent. Each step has its own catch, so a failure on one child or step does not stop
	 * the rest. The ImageView cast limits image clearing to image views in the same way.
	 */
	private void releaseViews(View view) {
		if(view != null) {
			try {
				ViewGroup group = (ViewGroup) view;
				for(int i=0, count=group.getChildCount();i<count;i++) {
					try {
						releaseViews(group.getChildAt(i));
					} catch(Exception e) {}
				}
			} catch(Exception e) {}
			try {
				// setBackground exists only from API 16, so the version check guards it;
				// setBackgroundDrawable is called on every version.
				if (UiCompat.isJellyBeanOrLater()) {
					view.setBackground(null);
				} 
				view.setBackgroundDrawable(null);
			} catch(Exception e) {}
			try {
				AppUtils.clearImage((ImageView)view);
			} catch(Exception e) {}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);	
	}
	
	/**
	 * The single View parameter matches the signature Android requires for onClick handlers named
	 * in a layout.
	 */
	public void scanQR(View view) {
		Navigator.scanQR(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}	
	
}
