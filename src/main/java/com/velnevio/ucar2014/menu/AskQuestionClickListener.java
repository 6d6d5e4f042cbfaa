package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.ShareHelper;

final class AskQuestionClickListener implements View.OnClickListener {
    final Context context;
    final PosterData poster;

    AskQuestionClickListener(Context context, PosterData poster) {
        this.context = context;
        this.poster = poster;
    }

    @Override
    public void onClick(View v) {
        // Built for type "45": starts a message about the poster, titled with the poster's title.
        ShareHelper.shareText(context, "Question: " + poster.getEmailSubject(), null, null);
    }

}
