package com.velnevio.ucar2014.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import com.velnevio.ucar2014.LoginError;
import com.velnevio.ucar2014.R;

/**
 * Holds static methods for providing backwards compatibility
 * for certain UI elements. 
 */
@SuppressLint("NewApi")
public final class UiCompat 
{
	/**
	 * Static helpers only; the private constructor keeps the class from being instantiated.
	 */
	private UiCompat() {}
	
	/**
	 * Indicates whether this device is running
	 * Gingerbread (API 9) or later.
	 * @return true if running Gingerbread or later,
	 * false if not.
	 */
	public static boolean isGingerbreadOrLater() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Indicates whether this device is running
	 * Honeycomb (API 11) or later.
	 * @return true if running Honeycomb or later,
	 * false if not.
	 */
	public static boolean isHoneycombOrLater() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Indicates whether this device is running
	 * Honeycomb MR1 (API 12) or later.
	 * @return true if running Honeycomb MR1
	 * or later, false if not.
	 */
	private static boolean isHoneycombMr1OrLater() {
		
		// This is private because only the tools background setters use it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Indicates whether this device is running
	 * Ice Cream Sandwich (API 14) or later.
	 * @return true if running Ice Cream Sandwich
	 * or later, false if not.
	 */
	public static boolean isIceCreamSandwichOrLater() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Indicates whether this device is running
	 * JellyBean (API 16) or later.
	 * @return true if running JellyBean or later,
	 * false if not.
	 */
	public static boolean isJellyBeanOrLater() {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			return true;
		else
			return false;
		
	}
	
	/**
	 * Sets the background of the view passed in to the appropriate
	 * drawable given the selection status and device API Level.
	 * @param v the view to get a new background
	 * @param r the resources object for pulling drawables here
	 * @param isSelected whether this view is selected
	 */
	@SuppressWarnings("deprecation")
	public static void setToolsLeftBackground(View v, Resources r, boolean isSelected) {
		
		// The drawable is chosen by API level 12 (the _v12 variants), and the setter separately by
		// API level 16. setBackground exists only from API 16, so older devices use
		// setBackgroundDrawable. The class-wide NewApi suppression hides lint warnings, so any
		// new-API call must stay behind a version check like these.
		if (UiCompat.isHoneycombMr1OrLater()) {
			
			if (isSelected) {
				
				if (UiCompat.isJellyBeanOrLater())
					v.setBackground(r.getDrawable(R.drawable.tools_left_selected_v12));
				else
					v.setBackgroundDrawable(r.getDrawable(R.drawable.tools_left_selected_v12));
				
			} else {
				
				if (UiCompat.isJellyBeanOrLater())
					v.setBackground(r.getDrawable(R.drawable.tools_left_v12));
				else
					v.setBackgroundDrawable(r.getDrawable(R.drawable.tools_left_v12));
				
			}
			
		} else {
			
			if (isSelected) {
				
				if (UiCompat.isJellyBeanOrLater())
					v.setBackground(r.getDrawable(R.drawable.tools_left_selected));
				else
					v.setBackgroundDrawable(r.getDrawable(R.drawable.tools_left_selected));
				
			} else {
				
				if (UiCompat.isJellyBeanOrLater())
					v.setBackground(r.getDrawable(R.drawable.tools_left));
				else
					v.setBackgroundDrawable(r.getDrawable(R.drawable.tools_left));
				
			}
			
		}
		
	}
	
	/**
	 * Sets the background of the view passed in to the appropriate
	 * drawable given the selection status and device API Level.
	 * @param b the view to get a new background
	 * @param r the resources object for pulling drawables here
	 * @param isSelected whether this view is selected
	 */
	@SuppressWarnings("deprecation")
	public static void setToolsRightBackground(View b, Resources r, boolean isSelected) {
		
		// This mirrors setToolsLeftBackground with the tools_right drawables. Changes to one
		// branch layout should be repeated in the other.
		if (UiCompat.isHoneycombMr1OrLater()) {
			
			if (isSelected) {
				
				if (UiCompat.isJellyBeanOrLater())
					b.setBackground(r.getDrawable(R.drawable.tools_right_selected_v12));
				else
					b.setBackgroundDrawable(r.getDrawable(R.drawable.tools_right_selected_v12));
				
			} else {
				
				if (UiCompat.isJellyBeanOrLater())
					b.setBackground(r.getDrawable(R.drawable.tools_right_v12));
				else
					b.setBackgroundDrawable(r.getDrawable(R.drawable.tools_right_v12));
				
			}
			
		} else {
			
			if (isSelected) {
				
				if (UiCompat.isJellyBeanOrLater())
					b.setBackground(r.getDrawable(R.drawable.tools_right_selected));
				else
					b.setBackgroundDrawable(r.getDrawable(R.drawable.tools_right_selected));
				
			} else {
				
				if (UiCompat.isJellyBeanOrLater())
					b.setBackground(r.getDrawable(R.drawable.tools_right));
				else
					b.setBackgroundDrawable(r.getDrawable(R.drawable.tools_right));
				
			}
			
		}
		
		
	}
	
	/**
	 * Show the Login Error Screen.
	 * @param context the current application context (or activity) in which to display the error
	 * @param title
	 * @param message
	 */
	public static void showLoginError(Context context, String title, String message) {
		
		// Besides login, this also shows general errors such as the market failure in openAppStore
		// and the wifi message in openPoster.
		Intent intent = new Intent(context, LoginError.class);
		
		// A null title adds no title extra. The message is always put, even when null.
		if (title != null) {
		
			intent.putExtra("title",  title);
			
		}
		
		intent.putExtra("LoginMessage", message);

		context.startActivity(intent);

	}
	
}
