/*
 * Binds WallpaperInfo items to grid cells showing a preview, a price or use label, and a download
 * total. An item counts as owned when its spec appears among the file names in the app's
 * daily_backgrounds folder. Clicking an owned item reports it to the select listener. Clicking an
 * unowned one checks the coin balance, then shows a purchase dialog whose confirmation starts a
 * download handled by BackgroundDownloadListener. Download totals are fetched once per item and
 * cached in the item's index field.
 */
package com.cylatra.application.daily;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.DialogUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Prefs;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.WallpaperInfo;
import com.cylatra.wallpaper.stats.DailyStats;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DailyBackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {
    /**
     * Used for colour resources, dialogs and the files directory; BackgroundDownloadListener reads
     * it too.
     */
    Context context;

    /**
     * Shared by reference with the owning fragment, which appends to it and then notifies this
     * adapter.
     */
    List<WallpaperInfo> items;
    SelectionListener purchaseListener;
    SelectionListener selectListener;
    /**
     * What to do when coins are short; when it is null, a plain message is shown instead.
     */
    private View.OnClickListener clickListener;
    /**
     * Suffix for each step of a thousand: blank, K, M, B. updateDownloadsText clamps to the last
     * one.
     */
    private static final char[] SIZE_SUFFIXES = {
            ' ', 'K', 'M', 'B'
    };

    /**
     * Names of downloaded files, matched against each item's spec; BackgroundDownloadListener
     * replaces the list after every successful download.
     */
    List<String> ownedFileNames;

    public DailyBackgroundAdapter(Context context, List<WallpaperInfo> items) {
        this.context = context;
        // A null list becomes empty so that binding and counting work before items arrive.
        if(items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        File dir = new File(context.getFilesDir(), "daily_backgrounds");
        // File.list gives null when the folder cannot be listed, as before the first download;
        // that case means nothing is owned.
        if(dir.list() != null) {
            ownedFileNames = Arrays.asList(dir.list());
        } else {
            ownedFileNames = new ArrayList<>();
        }
    }

    /**
     * Only swaps the reference; nothing is notified here.
     */
    public void setItems(List<WallpaperInfo> items) {
        this.items = items;
    }

    public void setPurchaseListener(SelectionListener selectListener) {
        this.purchaseListener = selectListener;
    }

    public void setSelectListener(SelectionListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(LayoutResources.item_daily, parent, false);
        return new BackgroundViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final BackgroundViewHolder holder, int position) {
        // Holders are recycled, so the previous item's image and texts are cleared before the new
        // ones load.
        holder.imageView.setImageBitmap(null);
        holder.downloadButton.setText("");
        holder.costText.setText("");
        holder.downloadsText.setText("");
        // Uses the holder's current adapter position; the click listeners and the stats callback
        // capture this index.
        final int index = holder.getAdapterPosition();
        if(items.get(index).thumbnail == null) {
            holder.imageView.setImageBitmap(null);
            // With folder "307" the preview path becomes "/daily/backgrounds/307/preview/"
            // followed by the spec; the item is passed along with the view.
            BackgroundDownloader.loadImage("/daily/backgrounds/" + this.items.get(index).meta.folder + "/preview/" + items.get(index).spec,
                    holder.imageView, this.items.get(index), 0);
        } else {
            holder.imageView.setImageBitmap(this.items.get(index).thumbnail);
        }
        int primaryColor  = context.getResources().getColor(ColorResources.colorPrimary);
        // Primary colour at alpha 0xE0 (224 of 255). Owned and unowned cells swap this colour and
        // the accent between background and text.
        final int alphaPrimaryColor = Color.argb(0xE0,
                Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
        int accentColor = context.getResources().getColor(ColorResources.colorAccent);
        if(ownedFileNames.contains(items.get(index).spec)) {
            holder.costText.setVisibility(View.GONE);
            holder.extraImage.setVisibility(View.GONE);
            holder.downloadButton.setText("USE BACKGROUND");
            holder.backgroundView.setBackgroundColor(accentColor);
            holder.downloadsImage.setColorFilter(alphaPrimaryColor);
            holder.downloadsText.setTextColor(alphaPrimaryColor);
            holder.downloadButton.setTextColor(alphaPrimaryColor);
        } else {
            holder.costText.setVisibility(View.VISIBLE);
            holder.extraImage.setVisibility(View.VISIBLE);
            holder.costText.setText(String.valueOf("" +items.get(index).getCount()));
            holder.downloadButton.setText("BUY");
            holder.backgroundView.setBackgroundColor(alphaPrimaryColor);
            holder.downloadsImage.setColorFilter(accentColor);
            holder.downloadsText.setTextColor(accentColor);
            holder.downloadButton.setTextColor(accentColor);
        }

        // Placeholder shown until the total is known.
        holder.downloadsText.setText("0");
        View.OnClickListener listener = createItemClickListener(index);
        holder.imageView.setOnClickListener(listener);
        holder.downloadButton.setOnClickListener(listener);
        holder.costText.setOnClickListener(listener);

        // index doubles as the cached download total, and 0 means not fetched yet, so an item
        // whose real total is 0 is fetched again on every bind.
        if (items.get(index).index == 0) {
            DailyStats.loadTotal(items.get(index).spec, new DailyStats.StatCallback() {
                @Override
                public void onCount(int count) {
                    // Stored on the item whatever the holder shows now, so later binds use the
                    // cached total.
                    items.get(index).index = count;
                    // A holder rebound to another item meanwhile keeps that item's total.
                    if (holder.getAdapterPosition() == index) updateDownloadsText(holder, items.get(index));
                }
            });
        } else {
            updateDownloadsText(holder, items.get(index));
        }
    }

    @Override
    public int getItemCount() {
        return items == null? 0: items.size();
    }

    /**
     * Formats info.index with at most one decimal: each loop pass drops three digits and keeps the
     * first dropped digit as the decimal. 1530 gives 1.5K, 2500000 gives 2.5M after two passes,
     * 12345 gives 12K, and 999 gives 999 followed by the blank suffix.
     */
    private void updateDownloadsText(BackgroundViewHolder holder, WallpaperInfo info) {
        int remainder = 0;
        int unit = 0;

        int number = info.index;
        while (number >= 1000) {
            remainder = number / 100;

            number /= 1000;
            remainder = remainder - number * 10;
            // A decimal is kept only when the leading part is a single digit, which is why 12345
            // shows as 12K.
            if(number / 10 > 0) {
                remainder = 0;
            }

            unit++;
        }

        char suffix;
        if (unit >= SIZE_SUFFIXES.length) {
            suffix = SIZE_SUFFIXES[SIZE_SUFFIXES.length - 1];
        } else {
            suffix = SIZE_SUFFIXES[unit];
        }

        // A zero decimal is dropped too, so 1049 shows as 1K.
        if(remainder != 0) {
            holder.downloadsText.setText(String.format(Locale.US, "%d.%d%c", number, remainder, suffix));
        } else {
            holder.downloadsText.setText(String.format(Locale.US, "%d%c", number, suffix));
        }
    }

    public interface SelectionListener {
        void onSelected(WallpaperInfo info);
    }

    private void showNotEnoughCoins(View view) {
        try {
            // The fragment sets clickListener to the activity's reward-video offer; without it,
            // only a message is shown.
            if(clickListener == null) {
                DialogUtils.showMessage(context, "Not enough coins :(");
            } else {
                clickListener.onClick(view);
            }
        } catch (Exception e) {
            // Failures in the click handler are reported instead of propagating into the view's
            // click dispatch.
            ErrorReporter.report(e);
            e.printStackTrace();
        }
    }

    /**
     * The index is fixed at bind time, but ownership is checked at click time, so a download
     * finished since the last bind is recognised.
     */
    private View.OnClickListener createItemClickListener(final int index) {

        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                //already purchased if contained in purchased images
                if(ownedFileNames.contains(items.get(index).spec)) {
                    applyOwnedBackground(index);
                } else {
                    onItemBuyClick(index, view);
                }
            }
        };
    }

    private void applyOwnedBackground(final int index) {
        // Positions 0 and 1 report their own click events in addition to the general one.
        if (index == 0) {
            AnalyticsEvents.trackDailyClickToday();
        } else if (index == 1) {
            AnalyticsEvents.trackDailyClickYesterday();
        }
        AnalyticsEvents.trackDailyClickWpBought();
        DialogUtils.showMessage(context,
                "You already purchased this background. Go set your wallpaper!");
        if(selectListener != null) {
            selectListener.onSelected(items.get(index));
        }
        // Redraws the row after the select listener has run.
        notifyItemChanged(index);
    }

    private void onItemBuyClick(final int index, final View view) {
        if (index == 0) {
            AnalyticsEvents.trackDailyClickToday();
        } else if (index == 1) {
            AnalyticsEvents.trackDailyClickYesterday();
        }
        // Only a balance check, since coins are charged later by the purchase listener; for
        // example, a balance of 5 against a price of 8 takes the shortage path.
        if(Prefs.coins.get() < items.get(index).getCount()) {
            showNotEnoughCoins(view);
            return;
        }
        purchaseBackground(index);
    }

    private void purchaseBackground(final int index) {
        if(index == 0) {
            AnalyticsEvents.trackDailyDownloadToday();
        } else if(index == 1) {
            AnalyticsEvents.trackDailyDownloadYesterday();
        }
        AnalyticsEvents.trackDailyClickWpEnoughCoins();

        // Nothing is downloaded or charged until the dialog's confirmation runs this.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.trackDailyClickWpEnoughCoinsYes();
                // The download listener keeps this adapter and index so it can fire the listeners
                // and redraw the row once the file is saved.
                BackgroundDownloader.downloadWallpaper(items.get(index).meta, items.get(index).spec, new BackgroundDownloadListener(
                        DailyBackgroundAdapter.this, index));
            }
        };
        DialogUtils.showPurchaseDialog(context, listener, items.get(index));
    }
}
