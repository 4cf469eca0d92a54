/*
 * Shows one static layout and has no code beyond inflating it; all content comes from the layout
 * resource.
 */
package com.cylatra.application.gdpr;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatra.wallpaper2.LayoutResources;

/**
 * Shows the privacy policy: a title over the scrolling policy text.
 */
public class GDPRDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_gdpr_detail);
    }
}
