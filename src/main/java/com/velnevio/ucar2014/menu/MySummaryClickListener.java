/*
 * Click handler that opens the account's notes summary page through Navigator.gotoWebsite. The URL
 * is built from the current account details at click time and then parsed into a Uri.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.Navigator;

final class MySummaryClickListener implements View.OnClickListener {
    final Context context;

    MySummaryClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Built for type "51": the account's notes summary page.
        Navigator.gotoWebsite(context, Uri.parse(
                AppUtils.buildSummaryUrl(EventScribeApplication.getAccountDetails())));
    }

}
