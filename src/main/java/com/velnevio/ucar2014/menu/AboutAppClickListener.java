/*
 * Click handler that opens the app's about screen through Navigator, using the context it was
 * built with.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class AboutAppClickListener implements View.OnClickListener {
    final Context context;

    AboutAppClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Built for type "30".
        Navigator.openAboutApp(context);
    }

}
