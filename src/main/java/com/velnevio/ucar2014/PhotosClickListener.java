/*
 * Click handler that passes the clicked view to the home activity's gotoPhotos.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class PhotosClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	PhotosClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoPhotos(view);
	}

}
