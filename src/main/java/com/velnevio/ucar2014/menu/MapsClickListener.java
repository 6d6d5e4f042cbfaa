/*
 * Click listener that calls Navigator.openMap with the context given at construction.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class MapsClickListener implements View.OnClickListener {
    final Context context;

    MapsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.openMap(context);
    }

}
