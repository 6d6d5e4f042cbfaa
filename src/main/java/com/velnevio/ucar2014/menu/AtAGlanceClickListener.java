/*
 * Click listener that starts a presentation search through Navigator with the fixed arguments 3,
 * null and null, using the context captured at construction.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class AtAGlanceClickListener implements View.OnClickListener {
    final Context context;

    AtAGlanceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.searchPresentationsByField(context,
                3, null, null);
    }

}
