/*
 * Runnable showing a long audio-load error toast, using the static PlayerService.instance as
 * context.
 */
package com.velnevio.ucar2014.service;

import android.widget.Toast;

final class PlayerErrorToast implements Runnable {
	@Override
	public final void run() {
		Toast.makeText(PlayerService.instance, "Error: Could not load audio.", Toast.LENGTH_LONG).show();
	}
}
