/*
 * Opens the app-store page for this application's own package name, which is read from the
 * application instance on each click.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.util.Navigator;

final class RateAppClickListener implements View.OnClickListener {
    final Context context;

    RateAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.openAppStore(context, EventScribeApplication
                .getInstance().getPackageName());
    }

}
