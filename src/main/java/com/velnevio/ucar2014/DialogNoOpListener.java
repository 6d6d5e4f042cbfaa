/*
 * Dialog button listener that does nothing, so pressing that button only lets the dialog dismiss
 * itself.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class DialogNoOpListener
		 implements android.content.DialogInterface.OnClickListener {

    DialogNoOpListener(TwitterActivity activity) {
        this.activity = activity;
    } // end constructor

    public final void onClick(DialogInterface dialog, int which) {
    	
    }

    final TwitterActivity activity;
}
