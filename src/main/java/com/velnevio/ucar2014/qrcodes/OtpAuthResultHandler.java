/*
 * A ResultHandler for a parsed barcode result that offers zero buttons, titles the display with
 * the URI string resource and reports the content as not sensitive.
 */
package com.velnevio.ucar2014.qrcodes;

import android.app.Activity;

import com.velnevio.ucar2014.R;

/**
 * Simply displays the contents of the barcode.
 */
public final class OtpAuthResultHandler extends ResultHandler {
    private static final String[] PREFIXES = {"otpauth:"};
	
	public OtpAuthResultHandler(Activity activity, com.google.zxing.client.result.ParsedResult result) {
	    super(activity, result);
	}
	
	@Override
	public int getButtonCount() {
	    return 0;
	}
	
	@Override
	public int getDisplayTitle() {
	    return R.string.result_uri;
	}

	@Override
	public boolean isSensitiveContent() {
		return false;
	}
  
}
