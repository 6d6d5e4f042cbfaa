/*
 * Downloads a presentation's per-slide audio files into the app's private files directory,
 * skipping files already on disk. It reads the conference, presentation id and wifiOnly flag from
 * the Intent, looks the presentation up through a PresentationRepository, and closes the
 * repository when done.
 */
package com.velnevio.ucar2014.intent.handler.impl;

import android.content.Context;
import android.content.Intent;

import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataaccess.repository.PresentationRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.intent.handler.IntentHandler;
import com.velnevio.ucar2014.remote.ConnectivityChecker;
import com.velnevio.ucar2014.remote.RemoteDataLoader;

import java.io.File;
import java.sql.SQLException;

public final class AudioDownloadHandler implements IntentHandler {

	private Context context = null;
	
	public AudioDownloadHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void handle(Intent intent) {
		String filename;
		boolean wifiOnly;
		
		wifiOnly = intent.getBooleanExtra("wifiOnly", false);
		Conference e = (Conference) intent.getSerializableExtra("conferenceExtra");
		String id = intent.getStringExtra("idExtra");
		LookupRepository s = new PresentationRepository(this.context, e);
		String documentRoot = this.context.getFilesDir().getAbsolutePath();
		PresentationData p;
		
		try {
			p = (PresentationData) s.findById(id);
			// Slide numbers run from 1 to getSlidesCount inclusive, and each number picks one
			// audio file name and URL.
			for (int i = 1; i <= p.getSlidesCount(); i++) {
				filename = documentRoot + "/" + p.getAudioFilename(i);
				// Skipping existing files lets a later run resume where an earlier one stopped.
				// For example, with 3 slides where slide 1 is on disk, slide 1 is skipped and
				// downloading starts with slide 2.
				if (new File(filename).exists()) {
					continue;
				}
				// Wi-Fi is checked again before each download. If wifiOnly is set and Wi-Fi is
				// lost after slide 2, the loop breaks and slide 3 is left for a later run.
				if (!wifiOnly || ConnectivityChecker.isWifiConnected(context)) {
					RemoteDataLoader.downloadFile(p.getAudioFileURL(i), filename);
				} else {
					break;
				}
			}
		} catch (SQLException noop) { }
		s.close();
	}

	@Override
	public final void release() {
		context = null;
	}
}
