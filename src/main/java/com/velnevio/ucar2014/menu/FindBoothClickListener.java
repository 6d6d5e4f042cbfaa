package com.velnevio.ucar2014.menu;

import android.view.View;

final class FindBoothClickListener implements View.OnClickListener {
    final RefreshListener refreshListener;

    FindBoothClickListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void onClick(View v) {
        // Built for type "44": the screen's callback shows the booth.
        refreshListener.onRefresh();
    }

}
