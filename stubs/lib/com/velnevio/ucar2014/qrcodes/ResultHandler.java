// Stand-in for the ZXing Barcode Scanner app's ResultHandler (com.google.zxing.client.android.result), which is
// not published as a library: the base of the result handlers in qrcodes/, with only the members they use.
package com.velnevio.ucar2014.qrcodes;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;

public abstract class ResultHandler {
	protected final Activity activity;
	protected final ParsedResult result;

	protected ResultHandler(Activity activity, ParsedResult result) {
		this.activity = activity;
		this.result = result;
	}

	public abstract int getButtonCount();

	public abstract int getDisplayTitle();

	public boolean isSensitiveContent() {
		return false;
	}
}
