package com.velnevio.ucar2014.menu;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.AppUtils2;

/**
 * Toggles the booth's visited flag and swaps the icon between the "43" and "-43" drawables.
 */
final class VisitedClickListener implements View.OnClickListener {
    final BookmarkListener bookmarkActions;
    final BoothData booth;

    VisitedClickListener(BookmarkListener bookmarkActions, BoothData booth) {
        this.bookmarkActions = bookmarkActions;
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        // The booth listeners toggle visited in onOpen.
        bookmarkActions.onOpen();
        ((ImageView) v).setImageResource(MenuIconMap.getIconResource(
                AppUtils2.isOne(booth.getVisited()) ? "-43" : "43"));
    }
}
