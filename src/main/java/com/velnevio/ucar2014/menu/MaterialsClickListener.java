package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.Navigator;

final class MaterialsClickListener implements View.OnClickListener {
	final Context context;
	final PresentationData presentation;
	
	MaterialsClickListener(Context context, PresentationData presentation) {
		this.context = context;
		this.presentation = presentation;
	}

	@Override
	public void onClick(View v) {
		// Built for type "53". Handout ("2") and video ("54") have their own URLs; the materials
		// are the presentation's other URL.
		Navigator.gotoWebsite(context, Uri
				.parse(presentation.getUrlOther()));
	}

}
