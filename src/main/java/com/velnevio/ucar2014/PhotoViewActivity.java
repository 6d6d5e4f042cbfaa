package com.velnevio.ucar2014;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.PhotoData;
import com.velnevio.ucar2014.util.AppUtils;

import java.util.List;

/**
 * Full-screen pager over the photo list sent by PhotoSearchActivity.
 */
public class PhotoViewActivity extends BaseFlaggedScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras come from PhotoSearchActivity: "photos" as a serialized list, and "position" with
		// a default of 0, the first photo.
		List<PhotoData> photos = (List<PhotoData>) getIntent().getSerializableExtra("photos");

		
		setContentView(R.layout.photo_view);

		PhotoViewActivity$PhotoPagerAdapter adapter = new PhotoViewActivity$PhotoPagerAdapter(this, photos);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.a(adapter);
		int position = getIntent().getIntExtra("position", 0);
		pager.a(position);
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
	public final boolean isFlagEnabled() {
		return false;
	}

}
