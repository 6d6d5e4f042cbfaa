/*
 * Click handler that returns to the home screen through Navigator, using the context given at
 * construction.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class HomeClickListener implements View.OnClickListener {
    final Context context;

    HomeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Built for type "3".
        Navigator.startHome(context);
    }

}
