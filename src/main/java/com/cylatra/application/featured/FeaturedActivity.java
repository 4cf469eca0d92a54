/*
 * Shows featured apps in a two-column grid under a title set in the app font. onCreate asks
 * BackgroundDownloader for the featured list. On success the bytes are parsed as a JSON list of
 * CrossPromoApp and handed to FeaturedAdapter; on failure the adapter gets null and builds its
 * list from local resources instead. Back presses and each resume are sent to analytics.
 */
package com.cylatra.application.featured;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.Fonts;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.List;

public class FeaturedActivity extends AppCompatActivity {

    /**
     * The list of featured apps.
     */
    private RecyclerView recyclerView;

    /**
     * The title text.
     */
    private TextView titleView;

    @Override
    public void onBackPressed() {
        AnalyticsEvents.trackFeaturedBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_featured);
        titleView = findViewById(IdResources.text_title);
        titleView.setTypeface(Fonts.getTypeface());
        recyclerView = findViewById(IdResources.recycler_featured);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        BackgroundDownloader.getFeatured(new BackgroundDownloader.ByteCallback() {
            @Override
            public void onLoaded(byte[] result) {
                String content = new String(result);
                Gson gson = new Gson();
                List<CrossPromoApp> data = gson.fromJson(content, new TypeToken<List<CrossPromoApp>>() {
                }.getType());
                // The adapter is attached only when the download returns, so the grid stays empty
                // until then.
                FeaturedAdapter adapter = new FeaturedAdapter(FeaturedActivity.this, data);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure() {
                // Passing null makes FeaturedAdapter use its local resource arrays.
                FeaturedAdapter adapter = new FeaturedAdapter(FeaturedActivity.this, null);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.trackFeaturedScreen(this);
    }
}
