/*
 * Lifecycle callbacks that DelegatedActivity forwards to its delegate, one for each Activity event
 * it overrides.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.os.Bundle;

public interface ActivityDelegate {
	public void onCreate(Bundle savedInstanceState);
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();
}
