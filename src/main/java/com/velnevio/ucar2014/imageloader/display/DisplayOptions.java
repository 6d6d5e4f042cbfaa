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
                .a(true).d().i();
    }
    public static DisplayImageOptions createDisplayOptionsLarge() {
        // Same chain as createDisplayOptions, with g() added before i().
        return new DisplayImageOptions.Builder()
        .a(true).d().g().i();
    }
    public static DisplayImageOptions createDefaultOptions() {
        // Same chain as createDisplayOptions, with f() called first.
        return new DisplayImageOptions.Builder().f().a(true).d().i();
    }
}
