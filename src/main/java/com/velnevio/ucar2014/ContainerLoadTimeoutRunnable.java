/*
 * Runs when container loading takes too long: it cancels the activity's load task, then launches
 * the next screen whatever was loaded.
 */
package com.velnevio.ucar2014;

final class ContainerLoadTimeoutRunnable implements Runnable {
	final ContainerLoadActivity activity;
	
	ContainerLoadTimeoutRunnable(ContainerLoadActivity parent) {
		activity = parent;
	}

	ContainerLoadTimeoutRunnable(ContainerLoadActivity parent, byte unused) {
		this(parent);
	}

	@Override
	public void run() {
		activity.loadTask.cancel(true);
		activity.launchNextScreen();
	}
}
