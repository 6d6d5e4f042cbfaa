package com.velnevio.ucar2014.view.helpers;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;

import java.lang.reflect.Method;

/**
 * Helper methods for working with WebViews.
 * 
 *
 */
public final class WebViewHelper {
	
	/**
	 * Loads text given in the textToLoad parameter in the given webView, using html formatting
	 * @param textToLoad text with HTML tags to display in the WebView
	 * @param textSize font size to display
	 */
	public static void loadHtmlBody(WebView myView, String textToLoad, int textSize) {
		myView.getSettings().setDefaultFixedFontSize(textSize);
		myView.getSettings().setDefaultFontSize(textSize);
		if(textToLoad != null){
			myView.loadDataWithBaseURL(
					null, 
					"<body style=" +
					"\"background-color:transparent;" +
					"margin:0;" +
					"padding:0;\">" +
					"<div style=\"color:" +
					"white;\">" +
					textToLoad + 
					"</div>" +
					"</body>",
					null, "utf-8", null);
			if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
				  try {
				    Method setLayerType = View.class.getMethod("setLayerType", int.class, Paint.class);
				    setLayerType.invoke(myView, View.LAYER_TYPE_SOFTWARE, new Paint());
				  } catch (Exception e) { }
				}
		}
		myView.setBackgroundColor(Color.TRANSPARENT);	
	}
	/**
	 * Returns the text size for html text based on the current screen size.
	 */
	public static int getTextSize(){
		int textSize = 14;
		if(EventScribeApplication.getInstance().getResources().getBoolean(R.bool.islarge)){
			textSize = 20;
		}else if(EventScribeApplication.getInstance().getResources().getBoolean(R.bool.isxl)){
			textSize = 24;
		}
		return textSize;
	}	
}
