/*
 * Default callback that does nothing; it keeps a reference to its player but never reads it.
 */
package com.velnevio.ucar2014.media;

import com.velnevio.ucar2014.interfaces.ICallback;

final class NoOpCallback implements ICallback {
	final PreparingMediaPlayer player;
	
	NoOpCallback(PreparingMediaPlayer player) {
		this.player = player;
	}

    @Override
	public void invoke() {
	}
}
