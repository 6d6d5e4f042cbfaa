/*
 * Click handler for the banner in share screens: it calls Navigator.startHome with the owning
 * activity as context.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class BannerClickListener
	implements View.OnClickListener {
    
    BannerClickListener(BaseShareActivity activity) {
      this.activity = activity;
    }

    final BaseShareActivity activity;
    
  public final void onClick(View view) {
	Navigator.startHome(activity);
  }
}
