/*
 * Shop screen for daily backgrounds with two tabs, LATEST and SELECTED, each a
 * DailyBackgroundFragment in a ViewPager, plus a coin balance and a button offering a reward video
 * for coins. Wallpaper lists are fetched through BackgroundDownloader as JSON, parsed with Gson
 * into WallpaperInfo items and handed to the matching fragment. The fragments call back into
 * setupAdapterCallbacks, whose listeners charge coins and apply a bought style. Coins live in
 * Prefs, where -1 marks a user who has never opened the shop.
 */
package com.cylatra.application.daily;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.application.DialogUtils;
import com.cylatra.application.Fonts;
import com.cylatra.application.ImageSources;
import com.cylatra.application.Prefs;
import com.cylatra.application.dialog.RewardVideoManager;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.WallpaperInfo;
import com.cylatra.wallpaper.WallpaperMeta;
import com.cylatra.wallpaper.stats.DailyStats;
import com.cylatra.lib.BaseActivity;
import com.cylatra.lib.MessageDialog;
import com.cylatra.options.OptionCounts;
import com.cylatra.options.OptionStore;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.List;
import java.util.Locale;

public class DailyActivity extends BaseActivity {
    private Button rewardButton;
    private TextView coinsText;
    private ViewPager pager;
    /**
     * Set when the user agrees to watch a reward video, so the pause that follows does not release
     * the reward; onPause clears it again.
     */
    private boolean videoWatched;
    private TabLayout tabLayout;

    /**
     * Raw JSON of the two lists, static so it outlives this activity and is fetched only while
     * null. A failed request leaves it null and the tab empty until the next visit.
     */
    public static String latestJson;
    public static String selectedJson;
    private DailyBackgroundFragment latestFragment;
    private DailyBackgroundFragment selectedFragment;
    /**
     * Created once in onCreate and handed to RewardVideoManager on every resume.
     */
    private RewardVideoCallback rewardCallback;

    private void loadLatestWallpapers() {
        // A cached response is shown at once, which writes into latestFragment, so setupPager must
        // already have run.
        if(latestJson == null) {
            BackgroundDownloader.getBackgrounds(new BackgroundDownloader.ByteCallback() {
                @Override
                public void onLoaded(byte[] bytes) {
                    latestJson = new String(bytes);
                    showLatestWallpapers();
                }

                @Override
                public void onFailure() {
                    DialogUtils.showMessage(DailyActivity.this, "Something went wrong getting wallpapers :(");
                }
            });

        } else {
            showLatestWallpapers();
        }
    }

    private void loadSelectedWallpapers() {
        // Same caching rule as loadLatestWallpapers, but for the selected list, which feeds
        // selectedFragment.
        if(selectedJson == null) {
            BackgroundDownloader.getBestBackgrounds(new BackgroundDownloader.ByteCallback() {
                @Override
                public void onLoaded(byte[] bytes) {
                    selectedJson = new String(bytes);
                    showSelectedWallpapers();
                }

                @Override
                public void onFailure() {
                    DialogUtils.showMessage(DailyActivity.this, "Something went wrong getting wallpapers :(");
                }
            });

        } else {
            showSelectedWallpapers();
        }
    }

    private void showLatestWallpapers() {
        // The top-level JSON is a list of groups, and each group's label holds the JSON list of
        // its items, fetched separately when absent. Groups are added as each one arrives, so
        // their order depends on network timing; position code 0 makes the fragment sort them
        // newest first.
        List<WallpaperMeta> metas = new Gson().fromJson(latestJson, new TypeToken<List<WallpaperMeta>>() {}.getType());
        for(final WallpaperMeta meta : metas) {
            if(meta.label == null) {
                BackgroundDownloader.getBackgroundsFor(meta, new BackgroundDownloader.ByteCallback() {
                    @Override
                    public void onLoaded(byte[] bytes) {
                        meta.label = new String(bytes);
                        List<WallpaperInfo> items = new Gson().fromJson(meta.label, new TypeToken<List<WallpaperInfo>>() {}.getType());
                        for(WallpaperInfo info : items) {
                            // Items link back to their group, whose folder the adapter uses in
                            // preview and download paths.
                            info.meta = meta;
                            info.parseSpec();
                        }
                        latestFragment.addItems(items, 0);
                    }

                    @Override
                    public void onFailure() {
                        DialogUtils.showMessage(DailyActivity.this, "Something went wrong getting wallpapers :(");
                    }
                });

            } else {
                List<WallpaperInfo> items = new Gson().fromJson(meta.label, new TypeToken<List<WallpaperInfo>>() {}.getType());
                for(WallpaperInfo info : items) {
                    info.meta = meta;
                    info.parseSpec();
                }
                latestFragment.addItems(items, 0);
            }
        }
    }

    private void showSelectedWallpapers() {
        // This list is flat with no groups, so each item gets a meta of its own.
        List<WallpaperInfo> items = new Gson().fromJson(selectedJson, new TypeToken<List<WallpaperInfo>>() {}.getType());
        for(WallpaperInfo info : items) {
            info.parseSpec();
            //give each item a meta whose folder is built from its major and minor version
            info.meta = new WallpaperMeta();
            // parseSpec runs first, then its major and minor build the folder. For example, major
            // 3 and minor 7 give "307", and minor 12 gives "312".
            info.meta.folder = String.format(Locale.US, "%d%02d", info.major, info.minor);
        }
        // Position code 1 appends without sorting, keeping the server's order.
        selectedFragment.addItems(items, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_daily);
        // -1 marks the first visit, and the balance is set right after, so the welcome dialog and
        // the 10-coin grant happen only once.
        if(Prefs.coins.get() == -1) {
            new MessageDialog(this, String.format(Locale.US, "Welcome to the shop. You got %d FREE coins to buy wallpapers!", 10));
            Prefs.coins.set(10);
        }

        coinsText = findViewById(IdResources.text_coins);
        rewardButton = findViewById(IdResources.text_reward);
        pager = findViewById(IdResources.daily_pager);

        tabLayout = findViewById(IdResources.layout_tabs);
        // The tabs take their titles from the pager adapter that setupPager installs.
        tabLayout.setupWithViewPager(pager);

        coinsText.setTypeface(Fonts.getTypeface());
        rewardButton.setTypeface(Fonts.getTypeface());
        // Type 0 is the free-coins offer. Building the listener already records the "more coins"
        // analytics event.
        rewardButton.setOnClickListener(createPurchaseClickListener("Get 10 coins", 0));
        coinsText.setText(String.format(Locale.US, "%d", Prefs.coins.get()));

        // The fragments must exist before loading, because cached JSON is shown synchronously into
        // them.
        setupPager(pager);
        loadLatestWallpapers();
        loadSelectedWallpapers();

        int color = getResources().getColor(ColorResources.colorAccent);
        // The accent hue at alpha 0x8A (138 of 255, about 54%) is used for unselected tab titles;
        // the selected title uses the full colour.
        int lightColor = Color.argb(0x8A, Color.red(color), Color.green(color), Color.blue(color));

        tabLayout.setTabTextColors(lightColor, color);

        //apply the custom typeface to both tab titles
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        ((TextView)((LinearLayout) tabStrip.getChildAt(0)).getChildAt(1)).setTypeface(Fonts.getTypeface());
        ((TextView)((LinearLayout) tabStrip.getChildAt(1)).getChildAt(1)).setTypeface(Fonts.getTypeface());

        // Created before onResume, which passes it to RewardVideoManager.
        if(rewardCallback == null) {
            rewardCallback = new RewardVideoCallback(this, coinsText);
        }
    }

    @Override
    protected void onPause() {
        // A pause without a started video releases the loaded reward; onResume loads it again.
        if(!videoWatched) {
            RewardVideoManager.instance.pauseReward(this);
            RewardVideoManager.instance.releaseReward(this);
        }
        // Cleared so that the next pause releases the reward unless another video is started
        // first.
        videoWatched = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, since onPause may have released it.
        RewardVideoManager.instance.load(this, rewardCallback);
        RewardVideoManager.instance.resumeReward(this);
        AnalyticsEvents.trackDailyScreen(this);
    }

    /**
     * Builds the click handler for a reward-video offer. Type 0 is the coin button and type 1 the
     * not-enough-coins case wired into each fragment. The first analytics event fires when the
     * listener is built and the Yes event on click; the video itself starts only after the user
     * confirms the message in the dialog.
     */
    View.OnClickListener createPurchaseClickListener(final String message, final int type) {
        if(type == 0) {
            AnalyticsEvents.trackDailyMoreCoins();
        } else if(type == 1) {
            AnalyticsEvents.trackDailyClickWpNotEnoughCoins();
        }
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type == 0) {
                    AnalyticsEvents.trackDailyMoreCoinsYes();
                } else if(type == 1) {
                    AnalyticsEvents.trackDailyClickWpNotEnoughCoinsYes();
                }

                DialogUtils.showConfirmDialog(DailyActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before showReward so the following onPause keeps the reward.
                        videoWatched = true;
                        RewardVideoManager.instance.showReward(DailyActivity.this);
                    }
                }, null, false, message);
            }
        };
    }

    private void setupPager(ViewPager pager) {
        // Six spans let a row hold either two cells of 3 or three cells of 2.
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Latest tab: the first two items share a row at half width, and every later item
                // takes a third.
                switch (position) {
                    case 0:
                    case 1:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        latestFragment = new DailyBackgroundFragment().setActivity(this).setLayoutManager(manager);

        manager = new GridLayoutManager(this, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The selected tab repeats every five items: three cells of 2 spans, then two of
                // 3. Position 8 gives 8 % 5 = 3, so it is a half-width cell.
                int mod5Position = position % 5;
                switch (mod5Position) {
                    case 3:
                    case 4:
                        return 3;
                    default:
                        return 2;
                }
            }
        });
        selectedFragment = new DailyBackgroundFragment().setActivity(this).setLayoutManager(manager);

        // Tab order here sets which fragment appears first in the pager and tab strip.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(latestFragment, "LATEST");
        adapter.addFragment(selectedFragment, "SELECTED");
        pager.setAdapter(adapter);
    }

    //this will setup adapter callbacks for both latest and selected wallpapers tab
    void setupAdapterCallbacks(DailyBackgroundAdapter adapter) {
        adapter.setPurchaseListener(new DailyBackgroundAdapter.SelectionListener() {
            @Override
            public void onSelected(WallpaperInfo info) {
                // Reached through BackgroundDownloadListener after a file is saved, so coins are
                // taken only for a completed download; the adapter checked the balance before the
                // dialog.
                Prefs.coins.set(Prefs.coins.get() - info.getCount());
                coinsText.setText(String.format(Locale.US, "%d", Prefs.coins.get()));
                DailyStats.recordView(info.spec);
            }
        });

        //when a background is selected, store the current background style and refresh its thumbnails
        adapter.setSelectListener(new DailyBackgroundAdapter.SelectionListener() {
            @Override
            public void onSelected(WallpaperInfo info) {
                OptionStore.getOptions().setStates("background_style_v3", ImageSources.getStyle());
                // Cached thumbnails from the last counted background index upward are evicted
                // before the preload runs.
                ThumbnailCache.evictRange("background_style_v3", OptionCounts.getBackgroundCount() - 1, Integer.MAX_VALUE);
                ThumbnailCache.preloadAll();
            }
        });
    }
}
