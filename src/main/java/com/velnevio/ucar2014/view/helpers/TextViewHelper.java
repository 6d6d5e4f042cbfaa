package com.velnevio.ucar2014.view.helpers;

import android.view.View;
import android.widget.TextView;

import com.velnevio.ucar2014.util.AppUtils2;

/**
 * Helper class for working with TextViews.
 *
 */
public final class TextViewHelper {

	/**
	 * Sets the TextView to the given text and makes it visible if the value is not empty,
	 * or sets the visibility to the given visibility if the value is empty.
	 * 
	 * @param tv The TextView to set
	 * @param value The value checked for emptiness
	 * @param text the String to set as the text of the TextView
	 * @param visibility the visibility to use if the value is null/empty
	 */
	public static void setTextOrVisibility(TextView tv, String value, String text, int visibility) {
		if(AppUtils2.isNotEmpty(value)) {
			tv.setText(text);
			tv.setVisibility(View.VISIBLE);
		}
		else {
			tv.setVisibility(visibility);
		}
		
	}	
}
