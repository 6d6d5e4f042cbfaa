/*
 * Opens the presentation's video URL through Navigator.gotoWebsite, the same route
 * PdfClickListener uses for PDFs. The presentation must be non-null when clicked.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.Navigator;

final class VideoClickListener implements View.OnClickListener {
	final Context context;
	final PresentationData presentation;
	
	VideoClickListener(Context context, PresentationData presentation) {
		this.context = context;
		this.presentation = presentation;
	}

	@Override
	public void onClick(View v) {
		Navigator.gotoWebsite(context, Uri
				.parse(  presentation.getUrlVideo()));
	}

}
