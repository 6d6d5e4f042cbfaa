/*
 * A HackyViewPager whose page scrolling is driven by a SlowScroller instead of ViewPager's own.
 * Both constructors install it by writing ViewPager's private mScroller field through reflection;
 * if that fails, the error is printed and the default scroller stays.
 */
package com.velnevio.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class SlowHackyViewPager extends HackyViewPager {

	private Field scroller = null;
	
	public SlowHackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		replaceScroller();
	}

	public SlowHackyViewPager(Context context) {
        super(context);
        replaceScroller();
    }
	
	// Swaps ViewPager's private scroller for a custom one via reflection
	private void replaceScroller() {
		
		try {
			
			scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new SlowScroller(getContext()));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
