/*
 * Completion callback for one background download started from the adapter's purchase dialog. On
 * success it tells the user, fires the adapter's purchase listener (which charges coins in
 * DailyActivity) and then its select listener, rereads the saved-file list so the item now shows
 * as owned, and redraws that row. On failure it only shows a message, so nothing is charged.
 */
package com.cylatra.application.daily;

import android.util.Log;

import com.cylatra.application.DialogUtils;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

class BackgroundDownloadListener implements BackgroundDownloader.FileCallback {

    final DailyBackgroundAdapter adapter;
    /**
     * Adapter position captured when the purchase was confirmed; it picks both the item passed to
     * the listeners and the row to redraw.
     */
    final int position;

    BackgroundDownloadListener(DailyBackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onLoaded(File file) {
        int position = this.position;
        DialogUtils.showMessage(adapter.context, "Background saved. Go and apply it now!");
        if (adapter.purchaseListener != null) {
            adapter.purchaseListener.onSelected(adapter.items.get(this.position));
        }

        if (adapter.selectListener != null) {
            adapter.selectListener.onSelected(adapter.items.get(this.position));
        }

        // Same folder the adapter reads in its constructor, since binding compares item specs
        // against these file names; File.list gives null when the folder cannot be listed, which
        // counts as nothing owned.
        File dir = new File(adapter.context.getFilesDir(), "daily_backgrounds");
        if (dir.list() != null) {
            adapter.ownedFileNames = Arrays.asList(dir.list());
        } else {
            adapter.ownedFileNames = new ArrayList<>();
        }

        adapter.notifyItemChanged(position);
        Log.d("TAG", "local file name " + file.getName());
        AnalyticsEvents.trackDailyDownload(file.getName());
    }

    @Override
    public void onFailure() {
        DialogUtils.showMessage(adapter.context, "Something went wrong with your download :(");
    }
}
