package com.velnevio.ucar2014;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.util.UiCompat;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e;

import java.util.List;

import uk.co.senab.photoview.b;

/**
 * Builds one image page for each entry in the map list.
 */
public class MapActivity$MapPagerAdapter extends android.support.v4.view.ai {
	final MapActivity activity;
	private List mapList = null;
	private final int defaultOffset;
	private LayoutInflater inflater;
	
	public MapActivity$MapPagerAdapter(MapActivity activity, List maps) {
		this.activity = activity;
		this.defaultOffset = 1;
		inflater = activity.getLayoutInflater();
		mapList = maps;
	}
	
	@Override
	public final int b() {
		// The page count is the size of the list it was given.
		return mapList.size();
	}

	@Override
	public final Object a(ViewGroup container, int position) {
	    View imageLayout = inflater.inflate(R.layout.slide_pager_image, container, false);
	    ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pager_image);
	    // Each image view is tagged with its page position.
	    imageView.setTag(Integer.valueOf(position));

		if(UiCompat.isHoneycombOrLater()){
			d_2 options = new e()
			.f()
			.a(false)
			.i();
			activity.imageLoader.a(((MapData) mapList.get(position)).getUrl(), imageView, options, new MapImageLoadListener(this));
		} else {	
			d_2 options = new e()
			.f()
			.a(false)
			.i();
			activity.imageLoader.a(((MapData) mapList.get(position)).getUrl(), imageView, options, new MapImageLoadListener(this));	
		}
        
	    ((ViewPager) container).addView(imageLayout, 0);
        return imageLayout;
	}

	@Override
	public final boolean a(View view, Object object) {
		// A page matches its object only when both are the same instance.
		return view == object;
	}
	
	@Override
	public final void a(ViewGroup container, int position, Object object) {
		if(((View)object).getTag() != null && object instanceof ImageView
		   && ((ImageView)object).getTag() instanceof b) {
			((b)((ImageView)object).getTag()).a();
		}
		// The view is always removed, whatever its tag holds.
		container.removeView((View) object);
	}
  
	// pages are always rebuilt when the data set changes
	@Override
	public final int c(){
		// Returns -2 for every object.
		return -2;
	}
}
