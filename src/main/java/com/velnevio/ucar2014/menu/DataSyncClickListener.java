/*
 * Starts AutoSyncService when clicked, passing the application's account details under the
 * "accountDetails" extra. The details are read at click time, not when the listener is built, so
 * account changes made in between are picked up.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.service.AutoSyncService;

final class DataSyncClickListener implements View.OnClickListener {
    final Context context;

    DataSyncClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent serviceIntent = new Intent(context, AutoSyncService.class);
        serviceIntent.putExtra("accountDetails",
                EventScribeApplication.getAccountDetails());
        context.startService(serviceIntent);
    }

}
