/*
 * Passes a coordinate string into the map WebView's loadCoords script. When asked to fit the map,
 * it also calls setCoords and posts an empty message to the activity's handler after three
 * seconds.
 */
package com.velnevio.ucar2014;

import android.os.Message;

final class ExhibitorMapCoordsRunnable implements Runnable {
	final ExhibitorMapActivity activity;
	final String coords;
	final boolean fitMap;
	

	ExhibitorMapCoordsRunnable(ExhibitorMapActivity parent, String coordsParam, boolean fitMapParam) {
		activity = parent;
		coords = coordsParam;
		fitMap = fitMapParam;
	}
	
	@Override
	public void run() {
		activity.mapView.loadUrl("javascript:loadCoords('" + escapeJsString(coords) + "')");
		if (fitMap) {
			activity.mapView.loadUrl("javascript:setCoords()");
			activity.handler.sendMessageDelayed(new Message(), 3000L);
		}
	}

	private static String escapeJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == ',' || c == '.'
					|| c == '-' || c == ' ' || c == ':' || c == ';' || c == '_') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

}
