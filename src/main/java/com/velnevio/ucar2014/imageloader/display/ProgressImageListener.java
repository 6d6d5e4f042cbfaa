/*
 * Keeps an optional progress bar reference. The start callback is final, so subclasses can change
 * only the completion behaviour.
 */
package com.velnevio.ucar2014.imageloader.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Hides the progress bar when loading starts and shows the view when loading completes.
 */
public class ProgressImageListener extends SimpleImageLoadingListener {

    /**
     * Package-visible, and null when built with the no-argument constructor, in which case the
     * start callback does nothing.
     */
    ProgressBar progressBar = null;

    public ProgressImageListener() {
        super();
    }

    public ProgressImageListener(ProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Runs for every completed load whether or not a progress bar was given; the loaded bitmap
        // is ignored here.
        view.setVisibility(View.VISIBLE);
    }
}
