/*
 * Shows speaker biographies for either a presentation or a poster. A non-null presentation takes
 * priority and opens ViewPresentationSpeakerBios directly with the "presentationData" extra.
 * Otherwise Navigator shows the poster's bio with the flag true, so the poster is expected to be
 * set.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.ViewPresentationSpeakerBios;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.Navigator;

final class SpeakerBiosClickListener implements View.OnClickListener {
	final PresentationData presentation;
	final Context context;
	final PosterData poster;
	
	SpeakerBiosClickListener(PresentationData presentation, Context context, PosterData poster) {
		this.presentation = presentation;
		this.context = context;
		this.poster = poster;
	}

	@Override
	public void onClick(View v) {
		if (presentation != null) {
			Intent intent = new Intent(context, ViewPresentationSpeakerBios.class);
			intent.putExtra("presentationData", presentation);
			context.startActivity(intent);
		} else {
			Navigator.showSpeakerBio(context, poster, true);
		}
	}

}
