/*
 * Starts a QR scan through Navigator. The stored context is cast to Activity, so the listener
 * works only when built from an Activity.
 */
package com.velnevio.ucar2014.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class ScanQrClickListener implements View.OnClickListener {
    final Context context;

    ScanQrClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.scanQR((Activity) context);
    }

}
