/*
 * Pager listener that retitles the speaker bios screen whenever a page is selected; the scroll
 * callbacks do nothing.
 */
package com.velnevio.ucar2014;

import java.util.List;

final class SpeakerBiosPageChangeListener
		implements android.support.v4.view.ViewPager.OnPageChangeListener {

	SpeakerBiosPageChangeListener(ViewPresentationSpeakerBios bios, List speakers) {
        this.bios = bios;
        this.speakers = speakers;
    } // end constructor

    final ViewPresentationSpeakerBios bios;
    final List speakers;

    public final void onPageScrolled(int arg1, float arg2, int arg3) {
    }

    public final void onPageSelected(int position) {
        // Pages are zero-based but the title is one-based: position 0 of three speakers gives
        // formatTitle(1, 3).
        bios.titleView.setText(bios.formatTitle(position + 1, speakers.size()));
    }

    public final void onPageScrollStateChanged(int arg1) {
    }
}
