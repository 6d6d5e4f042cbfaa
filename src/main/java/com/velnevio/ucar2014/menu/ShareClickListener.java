/*
 * Launches ShareableActivity with the item under the "shareable" extra. The item is the
 * presentation or poster that MenuItemFactory chooses for type 6.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.ShareableActivity;
import com.velnevio.ucar2014.interfaces.IShareable;

final class ShareClickListener implements View.OnClickListener {
	final Context context;
	final IShareable shareable;
	
	ShareClickListener(Context context, IShareable shareable) {
		this.context = context;
		this.shareable = shareable;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ShareableActivity.class);
		intent.putExtra("shareable", shareable);
		context.startActivity(intent);
	}

}
