/*
 * Handler that, for any message, does nothing once the banner is destroyed; otherwise it starts a
 * BannerConnectTask while no config info is loaded, or moves the banner screen on.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;

final class BannerConfigHandler extends Handler {
	final BannerActivity banner;
	
	private BannerConfigHandler(BannerActivity banner) {
		this.banner = banner;
	}

	BannerConfigHandler(BannerActivity banner, byte unused) {
		this(banner);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (!banner.destroyed) {
			if (EventScribeApplication.getConfigInfo() == null) {
				new BannerConnectTask(banner).execute();
			} else {
				banner.proceedToNext();
			}
		}
	}
	
}
