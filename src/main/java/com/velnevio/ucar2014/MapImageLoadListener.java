/*
 * Reacts to map image loads in the map pager. A successful load attaches a PhotoViewAttacher to
 * the image view, keeps it in the view's tag, and clears the URI from the failure set. A failed
 * load refreshes the adapter only the first time that URI fails.
 */
package com.velnevio.ucar2014;

import java.util.HashSet;
import java.util.Set;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoViewAttacher;

final class MapImageLoadListener extends SimpleImageLoadingListener {

	final MapActivity.MapPagerAdapter adapter;

	/**
	 * Static, so every instance shares it, and a URI's failure is remembered across adapters until
	 * that URI loads successfully.
	 */
	private static final Set<String> failedUris = new HashSet<String>();

	MapImageLoadListener(MapActivity.MapPagerAdapter mapPagerAdapter) {
		super();
		adapter = mapPagerAdapter;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.setTag(new PhotoViewAttacher((ImageView) view));
		failedUris.remove(imageUri);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// add returns false for a URI already in the set, so a repeated failure does not trigger
		// another adapter refresh.
		if (failedUris.add(imageUri)) {
			adapter.notifyDataSetChanged();
		}
	}

}
