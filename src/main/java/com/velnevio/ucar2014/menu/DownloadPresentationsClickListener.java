/*
 * Click listener that calls Navigator.startImageDownload with the stored context; MenuItemFactory
 * wires it to menu type 24.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class DownloadPresentationsClickListener implements
		View.OnClickListener {

    final Context context;

    DownloadPresentationsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.startImageDownload(context);
    }

}
