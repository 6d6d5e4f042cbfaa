/*
 * Runnable that, when run, downloads the stored url to the stored file name through
 * RemoteDataLoader.downloadFile, so the transfer happens on whichever thread executes it.
 */
package com.velnevio.ucar2014.service;

import com.velnevio.ucar2014.remote.RemoteDataLoader;

final class IntroAudioRunnable implements Runnable {
	final IntroAudioService service;
	final String url;
	final String fileName;

	IntroAudioRunnable(IntroAudioService introAudioService, String origUrl, String dest) {
		service = introAudioService;
		url = origUrl;
		fileName = dest;
	}

	@Override
	public final void run() {
		RemoteDataLoader.downloadFile(url, fileName);
	}
}
