/*
 * Opens settings through Navigator with the fixed second argument 0, using the context stored at
 * construction.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class SettingsClickListener implements View.OnClickListener {
    final Context context;

    SettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.openSettings(context, 0);
    }

}
