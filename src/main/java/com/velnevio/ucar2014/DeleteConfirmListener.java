/*
 * Positive button of the delete dialog built by SearchItemClickListener. It deletes the
 * presentation's downloaded files using the account, the settings and the configured slide format,
 * then clears the filesize text in the tapped list row.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.velnevio.ucar2014.dataset.PresentationData;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SearchItemClickListener parent;
	final PresentationData item;
	final View itemView;
	DeleteConfirmListener(SearchItemClickListener p, PresentationData c, View v) {
		this.parent = p;
		this.item = c;
		this.itemView = v;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		item.deleteDownloads(parent.activity.getAccountDetails(), parent.activity.getSettingsInfo(), 
				parent.activity.getConfigInfo().getSlideFmt());				
		((TextView) itemView.findViewById(R.id.filesize)).setText("");

	}
}
