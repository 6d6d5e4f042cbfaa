/*
 * Handles clicks on a row's bookmark icon: it flips the item's bookmark state and hands the
 * clicked ImageView to the item so the icon can change.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.interfaces.IListItem;

final class BookmarkClickListener3 implements View.OnClickListener {
	
	final BoothListAdapter parentAdapter;
	IListItem item = null;
	
	public BookmarkClickListener3(BoothListAdapter parentAdapter, IListItem ibm) {
		this.parentAdapter = parentAdapter;
		this.item = ibm;
	}

	@Override
	public final void onClick(View view) {
		item.toggleBookmark((ImageView) view, !item.isBookmarked());
	}
}
