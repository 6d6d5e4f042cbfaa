/*
 * Plays one audio file per presentation slide and keeps three players, for the previous, current
 * and next slide, so that moving by one slide uses a player that is already being prepared.
 * onStartCommand takes the "presentationData" extra, builds the slide URI list and prepares slides
 * 1 and 2; gotoSlide then rotates or rebuilds the players. All of this state is static, and
 * prepareSlide and notifyError rely on onCreate having set instance, since setDataSource and the
 * error toast go through it.
 */
package com.velnevio.ucar2014.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.media.PreparingMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class PlayerService extends Service {

	public static PlayerService instance = null;

	// Players
	public static PreparingMediaPlayer currentPlayer;
	private static PreparingMediaPlayer previousPlayer = null;
	private static PreparingMediaPlayer nextPlayer = null;

	/**
	 * Assigned together with currentPlayer at every assignment here, so the two name the same
	 * player.
	 */
	private static PreparingMediaPlayer displayedPlayer = null;

	private static PresentationData presentationData = null;

	/**
	 * One-based number of the slide loaded in currentPlayer; -1 before a presentation starts and
	 * after onDestroy.
	 */
	public static int currentSlide = -1;

	/**
	 * Index i holds the audio URI of slide i + 1, which is why prepareSlide reads slide - 1.
	 */
	private static ArrayList slideUris = null;

	Handler handler = null;

	public void onCreate() {
		super.onCreate();

		instance = this;

		previousPlayer = createPlayer("PreviousPlayer");
		nextPlayer = createPlayer("NextPlayer");

		currentPlayer = displayedPlayer = createPlayer("CurrentPlayer");

		handler = new Handler();

		slideUris = new ArrayList();

	}

	private static PreparingMediaPlayer createPlayer(String tag) {
		PreparingMediaPlayer p = new PreparingMediaPlayer(tag);

		p.reset();
		p.setAudioStreamType(AudioManager.STREAM_MUSIC);
		return p;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {

			PresentationData data = (PresentationData) intent
					.getSerializableExtra("presentationData");

			// A start without the extra reuses the last presentation and reloads it from slide 1.
			if (data != null) {
				presentationData = data;
			}

			if (presentationData != null) {

				slideUris.clear();
				// Slides are numbered from 1, so for 3 slides the list holds the URIs of slides 1,
				// 2 and 3 at indexes 0 to 2.
				for (int i = 1; i <= presentationData.getSlidesCount(); i++) {
					slideUris.add(presentationData.getSlideAudioURI(
							getFilesDir().getAbsolutePath(), i));
				}

				// previousPlayer is left unprepared because there is no slide 0.
				prepareSlide(displayedPlayer, 1);
				if (presentationData.getSlidesCount() > 1) {
					prepareSlide(nextPlayer, 2);
				}
				currentSlide = 1;
			}
		}

		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after it is killed, with a null
		// intent that the check above skips.
		return START_STICKY;
	}

	/**
	 * Handles three cases: one slide back, one slide forward, and any other jump; a target equal
	 * to currentSlide changes nothing. Example: at slide 4, going to 5 releases the previous
	 * player, moves current to previous and next to current, and prepares slide 6 in a fresh next
	 * player only if 5 is below the slide count. From 4, a jump to 9 releases all three players
	 * and prepares 9, then 10 if 9 is below the count, then 8. The method is synchronized on the
	 * class, so calls are serialized.
	 */
	public static synchronized void gotoSlide(int targetSlide) {

		if (targetSlide == currentSlide - 1) {

			if (currentPlayer.isPlaying()) {
				currentPlayer.pause();
				currentPlayer.seekTo(0);
			}
			/*
			 * Promote the current player to next
			 */
			releasePlayer(nextPlayer);
			nextPlayer = displayedPlayer;
			currentPlayer = displayedPlayer = previousPlayer;
			previousPlayer = createPlayer("PrevPlayer: " + targetSlide);

			// Prepare the previous sound file, if applicable
			if (targetSlide > 1) {
				prepareSlide(previousPlayer, targetSlide - 1);
			}
		}

		// Moving forward one slide: the next player becomes the current one
		else if (targetSlide == currentSlide + 1) {

			if (currentPlayer.isPlaying()) {
				currentPlayer.pause();
				currentPlayer.seekTo(0);
			}

			// The current player becomes previous, the already prepared
			// next player becomes current
			releasePlayer(previousPlayer);
			previousPlayer = displayedPlayer;
			currentPlayer = displayedPlayer = nextPlayer;
			nextPlayer = createPlayer("NextPlayer: " + targetSlide);

			if (targetSlide < Integer.parseInt(presentationData
					.getPresentationSlidesCount())) {
				prepareSlide(nextPlayer, targetSlide + 1);
			}
		} else if (targetSlide != currentSlide) {

			if (currentPlayer != null && currentPlayer.isPlaying()) {
				currentPlayer.pause();
				currentPlayer.seekTo(0);
			}

			releasePlayer(currentPlayer);
			releasePlayer(previousPlayer);
			releasePlayer(nextPlayer);
			currentPlayer = displayedPlayer = createPlayer("CurrentPlayer: " + targetSlide);
			prepareSlide(currentPlayer, targetSlide);

			previousPlayer = createPlayer("PrevPlayer: " + targetSlide);
			nextPlayer = createPlayer("NextPlayer: " + targetSlide);

			// Prepare the next sound file, if applicable
			if (targetSlide < Integer.parseInt(presentationData
					.getPresentationSlidesCount())) {
				prepareSlide(nextPlayer, targetSlide + 1);
			}

			if (targetSlide > 1) {
				prepareSlide(previousPlayer, targetSlide - 1);
			}
		}
		
		currentSlide = targetSlide;

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy() {
		super.onDestroy();

		currentSlide = -1;

		releasePlayer(displayedPlayer);
		releasePlayer(previousPlayer);
		releasePlayer(nextPlayer);
		releasePlayer(currentPlayer);

		instance = null;

		slideUris = null;
		presentationData = null;
	}

	/**
	 * stop is called only on a player that is prepared and playing, and any exception from stop or
	 * reset is swallowed so that release still runs.
	 */
	private static void releasePlayer(PreparingMediaPlayer player) {
		if (player != null) {
			try {
				if (player.isPrepared() && player.isPlaying()) {
					player.stop();
				}
				player.reset();
			} catch (Exception e) {
			}
			player.release();
		}
	}

	/**
	 * reset comes first so that a used player can take a new data source. prepareAsync returns at
	 * once and preparation finishes later. Any of the four caught exceptions is printed and shown
	 * as an error toast.
	 */
	private static void prepareSlide(MediaPlayer player, int slide) {

		try {
			player.reset();
			player.setDataSource(instance,
					Uri.parse((String) slideUris.get(slide - 1)));
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			notifyError();
		} catch (SecurityException e) {
			e.printStackTrace();
			notifyError();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			notifyError();
		} catch (IOException e) {
			e.printStackTrace();
			notifyError();
		}

	}

	private static void notifyError() {
		// Posts to the handler created in onCreate on the main thread, so the toast shows even
		// when gotoSlide is called from another thread.
		instance.handler.post(new PlayerErrorToast());
	}
}
