/*
 * Opens the presentation's PDF URL through Navigator.gotoWebsite when clicked. The presentation
 * must be non-null, and its URL is parsed again on every click.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.Navigator;

final class PdfClickListener implements View.OnClickListener {
	final Context context;
	final PresentationData presentation;
	
	PdfClickListener(Context context, PresentationData presentation) {
		this.context = context;
		this.presentation = presentation;
	}

	@Override
	public void onClick(View v) {
		Navigator.gotoWebsite(context, Uri
				.parse(presentation.getPDFUrl()));
	}

}
