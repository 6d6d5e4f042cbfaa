package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class RightNowClickListener implements View.OnClickListener {
    final Context context;

    RightNowClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Built for type "33" (what's on right now): search option 5 lists the current
        // presentations, as MenuActivity's "Happening Now" does.
        Navigator.searchPresentationsByField(context, 5, null, null);
    }

}
