/*
 * Click handler for bookmark buttons. It toggles the bookmark through the listener, then swaps the
 * clicked image between the filled and plain bookmark icons.
 */
package com.velnevio.ucar2014.menu;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.AppUtils2;

final class BookmarkClickListener implements View.OnClickListener {
    final PresentationData presentation;
    final BookmarkListener bookmarkActions;
    final BoothData booth;
    final PosterData poster;

    BookmarkClickListener(PresentationData presentation,
                          BookmarkListener bookmarkActions, BoothData booth,
                          PosterData poster) {
        this.presentation = presentation;
        this.bookmarkActions = bookmarkActions;
        this.booth = booth;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        // Starts false and becomes true if any non-null item reports its flag as set after
        // toggling.
        boolean isBookmarked = false;
        // toggleBookmark runs once for each non-null item, and each item's flag is read only after
        // that call.
        if (presentation != null) {
            bookmarkActions.toggleBookmark();
            if (AppUtils2.isOne(presentation
                    .getBookmarked())) {
                isBookmarked = true;
            }
        }
        if (booth != null) {
            bookmarkActions.toggleBookmark();
            if (AppUtils2.isOne(booth
                    .getBookmarked())) {
                isBookmarked = true;
            }
        }

        if (poster != null) {
            bookmarkActions.toggleBookmark();
            if (AppUtils2.isOne(poster
                    .getBookmarked())) {
                isBookmarked = true;
            }
        }

        // In MenuIconMap, "-1" maps to the filled bookmark drawable and "1" to the plain one, and
        // the view must be an ImageView for the cast. For example, a booth alone whose flag passes
        // isOne after the toggle gives "-1".
        if (isBookmarked) {
            ((ImageView) v).setImageResource(MenuIconMap.getIconResource("-1"));
        } else {
            ((ImageView) v).setImageResource(MenuIconMap.getIconResource("1"));
        }
    }
}
