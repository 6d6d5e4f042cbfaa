/*
 * Adds a 500 ms fade-in to the completion handling inherited from the progress listener.
 */
package com.velnevio.ucar2014.imageloader.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Image load listener with image fade-in animation.
 */
public final class FadeInImageListener extends ProgressImageListener {

    public FadeInImageListener() {
        super();
    }

    public FadeInImageListener(ProgressBar progressBar) {
        super(progressBar);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Runs after the parent has made the view visible. The cast means this listener must only
        // be attached to ImageView targets.
        com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate((ImageView) view, 500);
    }
}
