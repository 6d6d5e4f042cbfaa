package com.velnevio.ucar2014;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.ucar2014.dataset.PhotoData;
import com.nostra13.universalimageloader.core.e;

import java.util.List;

/**
 * Each page's key object is its own inflated view, so removing and matching pages work on that
 * view directly.
 */
public class PhotoViewActivity$PhotoPagerAdapter extends android.support.v4.view.ai {

	    private LayoutInflater inflater;
	    private List photos = null;
		final PhotoViewActivity activity;
	    
	    public PhotoViewActivity$PhotoPagerAdapter (PhotoViewActivity photoviewactivity, List photos) {
		super();
		this.activity = photoviewactivity;
			this.inflater = photoviewactivity.getLayoutInflater();
			this.photos = photos;
	    }

	    @Override
	    public final int b() {
	        return photos.size();
	    }

	    @Override
	    public final Object a(ViewGroup view, int position) {
	        // Not attached here because the view is added to the container explicitly below.
	        View imageLayout = inflater.inflate(R.layout.loading_pager_image, view, false);
	        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pager_image);
	        LinearLayout loadingLayout = (LinearLayout)imageLayout.findViewById(R.id.loading);

	        // Each page gets its own listener holding its own loading layout, so pages track their
	        // load state separately.
	        activity.imageLoader.a((((PhotoData)photos.get(position)).getFilename()), imageView, new e().e().i()
	                , new PhotoImageLoadListener(this, loadingLayout));

	        
	        ((ViewPager) view).addView(imageLayout, 0);
	        return imageLayout;
	    }

	    @Override
	    public final void a(ViewGroup container, int position, Object object) {
	        container.removeView((View) object);
	    }

	    @Override
	    public final boolean a(View view, Object object) {
	        // True only for the view returned as the key when its page was created.
	        return view == object;
	    }

		@Override
		public final int c() {
			return -2;
		}
	
	}
