/*
 * Shows a swipeable pager of photos taken from the intent's "photos" list, opening at its
 * "position" extra. The extras match what PhotoSearchActivity sends. PhotoPagerAdapter inflates a
 * page for each position and has the activity's image loader fetch that photo's filename with
 * in-memory caching. A PhotoImageLoadListener gets the page's loading layout.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.PhotoData;
import com.velnevio.ucar2014.util.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PhotoViewActivity extends BaseFlaggedScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<PhotoData> photos = (List<PhotoData>) getIntent().getSerializableExtra("photos");

		
		setContentView(R.layout.photo_view);

		PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, photos);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// Falls back to the first page when no position extra is present.
		int position = getIntent().getIntExtra("position", 0);
		pager.setCurrentItem(position);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.clearImage(photoIcon);
	}

	// ===========================================================
	// Fields
	// ===========================================================

	ImageView photoIcon = null;
	LinearLayout container = null;

	@Override
	public final boolean hasBanner() {
		return false;
	}

	/**
	 * A static nested adapter that keeps an explicit reference to the activity, which it needs to
	 * reach the activity's imageLoader.
	 */
	static class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

		    private LayoutInflater inflater;
		    private List photos = null;
			final PhotoViewActivity activity;
		    
		    public PhotoPagerAdapter (PhotoViewActivity photoviewactivity, List photos) {
			super();
			this.activity = photoviewactivity;
				this.inflater = photoviewactivity.getLayoutInflater();
				this.photos = photos;
		    }

		    @Override
		    public final int getCount() {
		        return photos.size();
		    }

		    @Override
		    public final Object instantiateItem(ViewGroup view, int position) {
		        View imageLayout = inflater.inflate(R.layout.loading_pager_image, view, false);
		        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.pager_image);
		        LinearLayout loadingLayout = (LinearLayout)imageLayout.findViewById(R.id.loading);

		        // The filename is used directly as the image URI. The inflated page is added to
		        // the pager at index 0 and returned as its key object, which isViewFromObject
		        // compares by identity.
		        activity.imageLoader.displayImage((((PhotoData)photos.get(position)).getFilename()), imageView, new DisplayImageOptions.Builder().cacheInMemory().build()
		                , new PhotoImageLoadListener(this, loadingLayout));

		        
		        ((ViewPager) view).addView(imageLayout, 0);
		        return imageLayout;
		    }

		    @Override
		    public final void destroyItem(ViewGroup container, int position, Object object) {
		        // Removes the same view that instantiateItem returned as the key for this
		        // position.
		        container.removeView((View) object);
		    }

		    @Override
		    public final boolean isViewFromObject(View view, Object object) {
		        return view == object;
		    }

			@Override
			public final int getItemPosition(Object object) {
				// POSITION_NONE marks every page as stale whenever the data set changes, so the
				// pager rebuilds pages instead of keeping old ones.
				return POSITION_NONE;
			}

	}

}
