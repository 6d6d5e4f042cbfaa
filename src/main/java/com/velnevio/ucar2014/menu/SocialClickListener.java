/*
 * Calls Navigator.openMenu with the fixed values 14 and false; MenuItemFactory wires it to type
 * 13.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class SocialClickListener implements View.OnClickListener {
    final Context context;

    SocialClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Navigator.openMenu(context, 14, false);
    }

}
