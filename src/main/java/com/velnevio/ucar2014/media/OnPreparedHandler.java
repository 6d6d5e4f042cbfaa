/*
 * Marks its player as prepared and then fires the player's current callback, so the flag is
 * already true when that callback runs.
 */
package com.velnevio.ucar2014.media;

import android.media.MediaPlayer;

final class OnPreparedHandler implements MediaPlayer.OnPreparedListener {

	final PreparingMediaPlayer player;
	
	OnPreparedHandler(PreparingMediaPlayer player) {
		this.player = player;
	}

    @Override
	public void onPrepared(MediaPlayer mp) {
		player.prepared = true;
		player.callback.invoke();
	}
}
