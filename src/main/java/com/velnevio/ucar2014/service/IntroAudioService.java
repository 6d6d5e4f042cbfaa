package com.velnevio.ucar2014.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.velnevio.ucar2014.EventScribeApplication;

import java.io.File;

/**
 * The event's intro audio. Started with EXTRA_AUDIO_INTRO (the intro URL, when event info is
 * loaded) it downloads the intro to a file named after the URL; started with EXTRA_INTRO (by the
 * home screen, once per event) it plays that file, or streams the URL while it is not there yet.
 */
public class IntroAudioService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	public static final String EXTRA_INTRO = "introExtra";
	public static final String EXTRA_AUDIO_INTRO = "audioIntroExtra";

	private MediaPlayer player;

	private File introFile(String url) {
		return new File(getFilesDir(), "intro" + Integer.toHexString(url.hashCode()));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra(EXTRA_AUDIO_INTRO)) {
			String url = intent.getStringExtra(EXTRA_AUDIO_INTRO);
			new Thread(new IntroAudioRunnable(this, url, introFile(url).getAbsolutePath())).start();
			if (player == null) {
				stopSelf(startId);
			}
		} else if (intent != null && intent.hasExtra(EXTRA_INTRO) && player == null) {
			String url = EventScribeApplication.getConfigInfo().getAudioIntro();
			File file = introFile(url);
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			try {
				player.setDataSource(file.exists() ? file.getAbsolutePath() : url);
				player.prepareAsync();
			} catch (Exception e) {
				onCompletion(player);
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.release();
		player = null;
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
