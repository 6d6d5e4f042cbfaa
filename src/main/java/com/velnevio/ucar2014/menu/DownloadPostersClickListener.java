/*
 * Click listener that asks Navigator to start downloading all images, using the context captured
 * when the menu was built.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class DownloadPostersClickListener implements
		View.OnClickListener {

    final Context context;

    DownloadPostersClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.startImageDownloadAll(context);
    }

}
