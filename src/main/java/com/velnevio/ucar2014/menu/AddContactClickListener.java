package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class AddContactClickListener implements View.OnClickListener {
    final Context context;

    AddContactClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Built for type "39": opens the user's own contact profile, which is shared with the
        // other attendees.
        Navigator.openAttendeeProfile(context);
    }

}
