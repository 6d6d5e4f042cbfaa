/*
 * Opens the given poster via Navigator.openPoster, using the context stored at construction.
 * MenuItemFactory builds it for type 9 with whatever poster it was given, which may be null.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.Navigator;

final class PosterClickListener implements View.OnClickListener {
    final Context context;
    final PosterData poster;

    PosterClickListener(Context context, PosterData poster) {
        this.context = context;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        EventScribeApplication.getAccountDetails();
        Navigator.openPoster(context, poster);
    }

}
