/*
 * Declares every app preference as a shared IntPreference constant, where the default's type fixes
 * how each key is stored. Two constants are aliases: the same object under a second name, so
 * reading or writing either one touches a single key.
 */
package com.cylatra.application;

/**
 * The app's own preferences (counters, flags, coins), apart from the wallpaper options.
 */
public class Prefs {
    public static final IntPreference<Boolean> notificationScheduled = new IntPreference<>("notification_scheduled", false);
    /** The activity the reminder reopens, as CustomizeNotificationService.encodeObject text. */
    public static final IntPreference<String> notificationTarget = new IntPreference<>("notification_target", "");
    /**
     * Same object as notificationTarget, so both names read and write notification_target.
     */
    public static final IntPreference<String> notificationClassData = notificationTarget;
    public static final IntPreference<Boolean> notificationsDisabled = new IntPreference<>("notifications_disabled", false);
    public static final IntPreference<Boolean> customizeOpened = new IntPreference<>("customize_opened", false);
    public static final IntPreference<Boolean> applyHintShown = new IntPreference<>("apply_hint_shown", false);
    public static final IntPreference<Boolean> fromInterstitial = new IntPreference<>("from_interstitial", false);
    /**
     * Counts start at 0 while the key is absent.
     */
    public static final IntPreference<Integer> openCount = new IntPreference<>("open_count", 0);
    /** The day of the first open in ms since the epoch, -1 until then. */
    public static final IntPreference<Long> firstOpenDay = new IntPreference<>("first_open_day", -1L);
    public static final IntPreference<Integer> daysSinceFirstOpen = new IntPreference<>("days_since_first_open", 0);
    public static final IntPreference<Integer> todayCount = new IntPreference<>("today_count", 0);
    /**
     * Starts true, so a fresh install reads as a first launch until something sets it to false.
     */
    public static final IntPreference<Boolean> firstLaunch = new IntPreference<>("first_launch", true);
    public static final IntPreference<Boolean> adsDisabled = new IntPreference<>("ads_disabled", false);
    /**
     * A key separate from ads_disabled; setting one does not change the other.
     */
    public static final IntPreference<Boolean> adsRemoved = new IntPreference<>("ads_removed", false);
    public static final IntPreference<Boolean> openInterstitialRequested = new IntPreference<>("open_interstitial_requested", false);
    public static final IntPreference<Boolean> personalizedAds = new IntPreference<>("personalized_ads", true);
    /** Stars given in the rating row, 0 until rated. */
    public static final IntPreference<Integer> rating = new IntPreference<>("rating", 0);
    /**
     * Same object as rating.
     */
    public static final IntPreference<Integer> ratedStars = rating;
    public static final IntPreference<Integer> adImpressions = new IntPreference<>("ad_impressions", 0);
    /** The shop's coins, -1 until the shop is first opened. */
    public static final IntPreference<Integer> coins = new IntPreference<>("coins", -1);
    /** Whether daily wallpaper notifications are wanted. */
    public static final IntPreference<Boolean> daily = new IntPreference<>("daily", true);
}
