/*
 * Media player that records when preparation finishes and notifies one callback. The constructor
 * installs a no-op callback and an OnPreparedHandler. prepareAsync registers that handler, which
 * sets the volatile prepared flag and then invokes whichever callback setCallback last stored.
 */
package com.velnevio.ucar2014.media;

import android.media.MediaPlayer;

import com.velnevio.ucar2014.interfaces.ICallback;

public final class PreparingMediaPlayer extends MediaPlayer {
	volatile boolean prepared = false;
	
	private String sourceUrl = null;
	private OnPreparedListener preparedListener;
	ICallback callback;

    public PreparingMediaPlayer(String sourceUrl) {
    	super();
    	this.callback = new NoOpCallback(this);
    	this.preparedListener = new OnPreparedHandler(this);
        this.sourceUrl = sourceUrl;
    }
    
    @Override
	public void prepareAsync() {
    	super.prepareAsync();
    	this.setOnPreparedListener(preparedListener);
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void setCallback(ICallback callback) {
		this.callback = callback;
	}
}
