package com.velnevio.ucar2014.imageloader.display;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * UIL Display options.
 */
public final class DisplayOptions {

    /**
     * Each factory builds a new options object on every call.
     */
    public static DisplayImageOptions createDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).resetViewBeforeLoading().build();
    }
    public static DisplayImageOptions createDisplayOptionsLarge() {
        // Same chain as createDisplayOptions, with considerExifParams(true) added before build().
        return new DisplayImageOptions.Builder()
        .cacheInMemory(true).resetViewBeforeLoading().considerExifParams(true).build();
    }
    public static DisplayImageOptions createDefaultOptions() {
        // Same chain as createDisplayOptions, with cacheOnDisc() called first.
        return new DisplayImageOptions.Builder().cacheOnDisc().cacheInMemory(true).resetViewBeforeLoading().build();
    }
}
