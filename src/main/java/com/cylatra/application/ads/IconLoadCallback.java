/*
 * Parses a downloaded byte array as a JSON list of CrossPromoApp and requests each app's icon
 * under /cross_promo/icon/, passing a null view and 0, the value FeaturedViewHolder uses for
 * icons. onFailure does nothing.
 */
package com.cylatra.application.ads;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.CrossPromoApp;

import java.util.List;

class IconLoadCallback implements BackgroundDownloader.ByteCallback {
    IconLoadCallback(InterstitialActivity interstitialActivity) {

    }

    @Override
    public void onLoaded(byte[] result) {
        try {
            // new String(byte[]) decodes with the platform default charset; any parse or load
            // exception is caught below and only printed.
            String content = new String(result);
            Gson gson = new Gson();
            List<CrossPromoApp> data = gson.fromJson(content, new TypeToken<List<CrossPromoApp>>() {
            }.getType());
            for (int i = 0; i < data.size(); i++) {
                BackgroundDownloader.loadImage("/cross_promo/icon/" + data.get(i).icon,
                        null, data.get(i), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
    }
}
