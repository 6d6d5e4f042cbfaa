/*
 * Opens the sponsors screen through Navigator; MenuItemFactory builds it for menu type 12.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class SponsorsClickListener implements View.OnClickListener {
    final Context context;

    SponsorsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.openSponsors(context);
    }

}
