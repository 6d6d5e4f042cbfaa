/*
 * Opens the booth's company website through Navigator when clicked, parsing the stored string into
 * a Uri on each click. The booth must be non-null when the click happens.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.Navigator;

final class BoothWebsiteClickListener implements View.OnClickListener {
    final Context context;
    final BoothData booth;

    BoothWebsiteClickListener(Context context, BoothData booth) {
        this.context = context;
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        Navigator.gotoWebsite(context, Uri.parse(booth
                .getCompanyWebsite()));
    }
}
