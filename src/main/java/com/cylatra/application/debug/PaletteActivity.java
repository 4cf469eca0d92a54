/*
 * Renders every texture background, runs Palette on each bitmap and lists three rows per swatch:
 * the swatch colour, its body text colour and its title text colour. Each background contributes
 * its generated swatches plus seven named ones that may be null; a null one shows as a white
 * "SWATCH DOES NOT EXIST" row. The adapter maps a flat position back to a background and a swatch
 * index by walking the per-background list sizes.
 */
package com.cylatra.application.debug;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.clockart.BackgroundRenderer;
import com.cylatra.options.OptionCounts;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug activity that lists the palette swatches of every background.
 */
public class PaletteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.debug_activity_palette);

        // All bitmaps are rendered and all palettes generated on the main thread, inside onCreate,
        // before the list is shown.
        int count = OptionCounts.getBackgroundCount();
        List<Bitmap> backgrounds = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            backgrounds.add(BackgroundRenderer.createTextureBackground(i));
        }

        List<List<Palette.Swatch>> palettes = new ArrayList<>();
        for (Bitmap bitmap : backgrounds) {
            Palette palette = Palette.from(bitmap).generate();
            List<Palette.Swatch> generatedSwatches = palette.getSwatches();
            List<Palette.Swatch> swatches = new ArrayList<>();
            // Each background's list holds the getSwatches() entries followed by exactly seven
            // values in a fixed order. The type labels in onBindViewHolder count back from the end
            // of the list, so reordering these seven calls changes which label each one gets: the
            // dominant swatch is labelled "dominant" and the dark vibrant one "dark vibrant".
            swatches.addAll(generatedSwatches);
            swatches.add(palette.getDominantSwatch());
            swatches.add(palette.getMutedSwatch());
            swatches.add(palette.getLightMutedSwatch());
            swatches.add(palette.getDarkMutedSwatch());
            swatches.add(palette.getVibrantSwatch());
            swatches.add(palette.getLightVibrantSwatch());
            swatches.add(palette.getDarkVibrantSwatch());
            palettes.add(swatches);
        }
        // Null entries are counted as well, so the item count covers every list entry.
        int total = 0;
        for (List<Palette.Swatch> list : palettes) {
            total += list.size();
        }

        RecyclerView recyclerView = findViewById(IdResources.recycler_palette);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Copied into a final local so the anonymous adapter can capture it.
        final int totalSize = total;
        recyclerView.setAdapter(new RecyclerView.Adapter<SwatchViewHolder>() {
            @Override
            public void onBindViewHolder(SwatchViewHolder viewHolder, int position) {
                position = viewHolder.getAdapterPosition();
                // Three rows per swatch: position 10, for example, gives flat swatch 3 and type 1,
                // the body text row.
                int swatchPosition = position / 3;
                int swatchType = position % 3;
                // Subtracts each background's list size until the index falls inside one. With
                // sizes 20 and 19, flat swatch 25 becomes index 5 of background 1.
                int bgPos = 0;
                while (swatchPosition >= palettes.get(bgPos).size()) {
                    swatchPosition -= palettes.get(bgPos).size();
                    bgPos++;
                }
                Palette.Swatch swatch = palettes.get(bgPos).get(swatchPosition);
                int itemColor;
                int textColor;
                String type;
                String name;

                if (swatch != null) {
                    // Case 0 shows the swatch colour with body-text-coloured text; cases 1 and 2
                    // show a text colour and draw their text in the swatch colour.
                    switch (swatchType) {
                        case 0:
                        default:
                            name = "background color #" + swatchPosition;
                            itemColor = swatch.getRgb();
                            textColor = swatch.getBodyTextColor();
                            break;
                        case 1:
                            name = "body text color #" + swatchPosition;
                            itemColor = swatch.getBodyTextColor();
                            textColor = swatch.getRgb();
                            break;
                        case 2:
                            name = "title text color #" + swatchPosition;
                            itemColor = swatch.getTitleTextColor();
                            textColor = swatch.getRgb();
                            break;
                    }
                    name = name + " #bkg " + bgPos;

                    // Labels depend only on the distance from the end of the list, so only the
                    // last seven entries get a type and the getSwatches() entries get "".
                    int size = palettes.get(bgPos).size();
                    // With size 23, index 22 is labelled "dark vibrant " and index 16 "dominant ",
                    // while indices 0 to 15 get no label.
                    if (swatchPosition == size - 1) {
                        type = "dark vibrant ";
                    } else if (swatchPosition == size - 2) {
                        type = "light vibrant ";
                    } else if (swatchPosition == size - 3) {
                        type = "vibrant ";
                    } else if (swatchPosition == size - 4) {
                        type = "dark muted ";
                    } else if (swatchPosition == size - 5) {
                        type = "light muted ";
                    } else if (swatchPosition == size - 6) {
                        type = "muted ";
                    } else if (swatchPosition == size - 7) {
                        type = "dominant ";
                    } else {
                        type = "";
                    }
                    name = type + name;
                    // %08X prints the ARGB int as eight hex digits with alpha first; opaque red
                    // gives #FFFF0000.
                    String colorCode = String.format("#%08X", 0xFFFFFFFF & itemColor);
                    viewHolder.backgroundView.setBackgroundColor(itemColor);
                    viewHolder.colorCodeText.setText(colorCode);
                    viewHolder.colorCodeText.setTextColor(textColor);
                    viewHolder.infoText.setText(name);
                    viewHolder.infoText.setTextColor(textColor);
                } else {
                    viewHolder.infoText.setText("SWATCH DOES NOT EXIST");
                    viewHolder.colorCodeText.setText("########");
                    viewHolder.backgroundView.setBackgroundColor(Color.WHITE);
                    viewHolder.colorCodeText.setTextColor(Color.BLACK);
                    viewHolder.infoText.setTextColor(Color.BLACK);
                }
            }

            @Override
            public SwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SwatchViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(LayoutResources.debug_item_palette, parent, false));
            }

            @Override
            public int getItemCount() {
                // Three rows for each list entry, null entries included.
                return totalSize * 3;
            }
        });
    }
}
