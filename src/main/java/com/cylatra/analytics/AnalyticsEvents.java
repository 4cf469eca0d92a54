/*
 * Turns user and ad actions into named analytics events. Each method either forwards a fixed event
 * name, sometimes with one string value, to AnalyticsHelper, or names the current screen through
 * AnalyticsHelper.setScreen. Ad click and impression methods roll up: a specific method logs its
 * own event and then calls a broader one, so one call can emit three events. Some actions log two
 * related events at once, and trackAppOpenedFirst chains into the account-download and phone-brand
 * events. Every method that logs goes through AnalyticsHelper's static instance, so
 * AnalyticsHelper.init must have run before any of them.
 */
package com.cylatra.analytics;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.cylatra.application.AppContext;
import com.cylatra.wallpaper2.StringResourceIds;

public class AnalyticsEvents {

    /**
     * The value is the string resource StringResourceIds.ack_name, read through the application
     * context.
     */
    public static void trackAccountDownload() {
        AnalyticsHelper.logEventWithValue("Account_Download", AppContext.getContext().getString(StringResourceIds.ack_name));
    }

    /**
     * Base of the click rollup: each ClickAll method below ends here, so this event is logged once
     * per recorded ad click of any format.
     */
    public static void trackAdClickAll() {
        AnalyticsHelper.logEvent("Ad_Clk_All");
    }

    /**
     * Impression counterpart of trackAdClickAll: the Open, Options and Reward ImpAll methods each
     * call it.
     */
    public static void trackAdImpAll() {
        AnalyticsHelper.logEvent("Ad_Imp_All");
    }

    /**
     * The interstitial events, the two request events and the cross-promo interstitial view are
     * logged alone and do not feed Ad_Imp_All or Ad_Clk_All.
     */
    public static void trackAdInterOnDemand() {
        AnalyticsHelper.logEvent("Ad_Inter_OnDemand");
    }

    public static void trackAdInterstitialUnder100() {
        AnalyticsHelper.logEvent("Ad_Interstitial_Under100");
    }

    public static void trackAdInterstitialUnder500() {
        AnalyticsHelper.logEvent("Ad_Interstitial_Under500");
    }

    public static void trackAdInterstitialUnder1000() {
        AnalyticsHelper.logEvent("Ad_Interstitial_Under1000");
    }

    public static void trackAdOpenClickAll() {
        AnalyticsHelper.logEvent("Ad_Open_Clk_All");
        trackAdClickAll();
    }

    /**
     * Emits three events in order: Ad_Open_Clk_AMBan, then Ad_Open_Clk_All through
     * trackAdOpenClickAll, then Ad_Clk_All. A caller that also calls trackAdOpenClickAll counts
     * the click twice in both totals.
     */
    public static void trackAdOpenClickAmBanner() {
        AnalyticsHelper.logEvent("Ad_Open_Clk_AMBan");
        trackAdOpenClickAll();
    }

    public static void trackAdOpenImpAll() {
        AnalyticsHelper.logEvent("Ad_Open_Imp_All");
        trackAdImpAll();
    }

    public static void trackAdOpenImpAmBanner() {
        AnalyticsHelper.logEvent("Ad_Open_Imp_AMBan");
        trackAdOpenImpAll();
    }

    /**
     * Shares the Ad_Open_Imp_All and Ad_Imp_All totals with trackAdOpenImpAmBanner, so those
     * totals cannot tell the two apart.
     */
    public static void trackAdOpenImpCrossPromo() {
        AnalyticsHelper.logEvent("Ad_Open_Imp_CP");
        trackAdOpenImpAll();
    }

    public static void trackAdOptionsClickAll() {
        AnalyticsHelper.logEvent("Ad_Options_Clk_All");
        trackAdClickAll();
    }

    public static void trackAdOptionsClickAmBanner() {
        AnalyticsHelper.logEvent("Ad_Options_Clk_AMBan");
        trackAdOptionsClickAll();
    }

    public static void trackAdOptionsImpAll() {
        AnalyticsHelper.logEvent("Ad_Options_Imp_All");
        trackAdImpAll();
    }

    public static void trackAdOptionsImpAmBanner() {
        AnalyticsHelper.logEvent("Ad_Options_Imp_AMBan");
        trackAdOptionsImpAll();
    }

    public static void trackAdOptionsRequest() {
        AnalyticsHelper.logEvent("Ad_Options_Request");
    }

    public static void trackAdOpenRequest() {
        AnalyticsHelper.logEvent("Ad_Open_Request");
    }

    public static void trackAdRewardClickAll() {
        AnalyticsHelper.logEvent("Ad_Reward_Clk_All");
        trackAdClickAll();
    }

    /**
     * Same three-level chain for rewarded ads: Ad_Reward_Clk_AM, then Ad_Reward_Clk_All, then
     * Ad_Clk_All.
     */
    public static void trackAdRewardClickAm() {
        AnalyticsHelper.logEvent("Ad_Reward_Clk_AM");
        trackAdRewardClickAll();
    }

    public static void trackAdRewardImpAll() {
        AnalyticsHelper.logEvent("Ad_Reward_Imp_All");
        trackAdImpAll();
    }

    public static void trackAdRewardImpAm() {
        AnalyticsHelper.logEvent("Ad_Reward_Imp_AM");
        trackAdRewardImpAll();
    }

    public static void trackAdInterCrossPromoView() {
        AnalyticsHelper.logEvent("Ad_Inter_CrossPromo_View");
    }

    /**
     * Attaches AppContext.getAppId() as the value. It does not log the first-open events, which
     * trackAppOpenedFirst handles separately.
     */
    public static void trackAppOpenedAll() {
        AnalyticsHelper.logEventWithValue("AppOpened_All", AppContext.getAppId());
    }

    /**
     * Logs three events: AppOpened_First with the app id, Account_Download with the ack_name
     * string, then Phone_Brand. It does not call trackAppOpenedAll, so a caller that wants both
     * events must call both methods.
     */
    public static void trackAppOpenedFirst() {
        AnalyticsHelper.logEventWithValue("AppOpened_First", AppContext.getAppId());

        trackAccountDownload();
        trackPhoneBrand();
    }

    public static void trackAppOpenedFromWallpaper() {
        AnalyticsHelper.logEvent("AppOpened_FromWallpaper");
    }

    /**
     * Logs CrossPromo_ plus the type label, for example CrossPromo_Featured for FEATURED, then
     * CrossPromo_All with a compact value built from type, source and package. A null type throws
     * before any event is logged; a null source throws after the first event is logged.
     */
    public static void trackCrossPromo(PromoType type, PromoSource source, String pack) {
        AnalyticsHelper.logEvent("CrossPromo_" + type.getLabel());

        // Joins type code, source code, an underscore and the package: FEATURED from SERVER with
        // pack abc gives fese_abc. A null pack becomes the text null.
        String formatedPack = type.code + source.code + "_" + pack;
        // Caps the value at 28 characters and keeps the start. A 30-character pack gives a
        // 35-character string, so only its first 23 pack characters survive; shorter strings pass
        // through unchanged.
        String reportPart = formatedPack.substring(0, Math.min(formatedPack.length(), 28));
        AnalyticsHelper.logEventWithValue("CrossPromo_All", reportPart);
    }

    public static void trackCustomizeCategoryClick() {
        AnalyticsHelper.logEvent("Customize_Category_Click");
    }

    /**
     * The pack string is sent as is, with no length cap, unlike the value in trackCrossPromo.
     */
    public static void trackCustomizeItemClick(String pack) {
        AnalyticsHelper.logEventWithValue("Customize_Item_Click", pack);
    }

    public static void trackCustomizeItemClickCamera() {
        AnalyticsHelper.logEvent("Customize_Item_Click_Camera");
    }

    public static void trackDailyClickToday() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickToday");
    }

    public static void trackDailyClickWpBought() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickWPBought");
    }

    public static void trackDailyClickWpNotEnoughCoins() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickWPNotEnoughCoins");
    }

    public static void trackDailyClickWpNotEnoughCoinsYes() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickWPNotEnoughCoins_Yes");
    }

    public static void trackDailyClickYesterday() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickYesterday");
    }

    public static void trackDailyClickWpEnoughCoins() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickWPEnoughCoins");
    }

    public static void trackDailyClickWpEnoughCoinsYes() {
        AnalyticsHelper.logEvent("Control_SDaily_ClickWPEnoughCoins_Yes");

    }

    public static void trackDailyDownload(String name) {
        AnalyticsHelper.logEventWithValue("Control_SDaily_Download", name);
    }

    public static void trackDailyDownloadToday() {
        AnalyticsHelper.logEvent("Control_SDaily_Download_Today");
    }

    public static void trackDailyDownloadYesterday() {
        AnalyticsHelper.logEvent("Control_SDaily_Download_Yesterday");
    }

    /**
     * Counts one action under both prefixes: as a Control_SDaily entry and as a Control_SOptions
     * item.
     */
    public static void trackDailyFromOptionsItem() {
        AnalyticsHelper.logEvent("Control_SDaily_FromOptionsItem");
        AnalyticsHelper.logEvent("Control_SOptions_DailyItem");
    }

    public static void trackDailyMoreCoins() {
        AnalyticsHelper.logEvent("Control_SDaily_MoreCoins");
    }

    public static void trackDailyMoreCoinsYes() {
        AnalyticsHelper.logEvent("Control_SDaily_MoreCoins_Yes");
    }

    public static void trackDailyRewardFail() {
        AnalyticsHelper.logEvent("Control_SDaily_RewardFail");
    }

    public static void trackDailyRewardOk() {
        AnalyticsHelper.logEvent("Control_SDaily_RewardOk");
    }

    /**
     * Screen methods set the activity's current screen name rather than log an event; setScreen
     * passes null as the third argument to setCurrentScreen.
     */
    public static void trackDailyScreen(Activity activity) {
        AnalyticsHelper.setScreen(activity, "Daily");
    }

    public static void trackDgasoRateBadBack() {
        AnalyticsHelper.logEvent("dgasoratebad_back");
    }

    public static void trackDgasoRateBadLater() {
        AnalyticsHelper.logEvent("dgasoratebad_later");
    }

    public static void trackDgasoRateBadSend() {
        AnalyticsHelper.logEvent("dgasoratebad_send");
    }

    public static void trackFeaturedBackPressed() {
        AnalyticsHelper.logEvent("Control_SFeatured_BackPressed");
    }

    public static void trackFeaturedScreen(Activity activity) {
        AnalyticsHelper.setScreen(activity, "Featured");
    }

    public static void trackGdprErrorOpenSettings() {
        AnalyticsHelper.logEvent("GDPREU_ErrorOpenSettings");
    }

    public static void trackGdprMoreDetailsFromOptions() {
        AnalyticsHelper.logEvent("GDPREU_MoreDetailsFromOptions");
    }

    public static void trackGdprMoreDetailsFromShort() {
        AnalyticsHelper.logEvent("GDPREU_MoreDetailsFromShort");
    }

    public static void trackGdprOpenShort() {
        AnalyticsHelper.logEvent("GDPREU_OpenShort");
    }

    public static void trackGdprResponseNoDetail() {
        AnalyticsHelper.logEvent("GDPREU_ResponseNoDetail");
    }

    public static void trackGdprResponseNoShort() {
        AnalyticsHelper.logEvent("GDPREU_ResponseNoShort");
    }

    public static void trackGdprResponseYesDetail() {
        AnalyticsHelper.logEvent("GDPREU_ResponseYesDetail");
    }

    public static void trackGdprResponseYesShort() {
        AnalyticsHelper.logEvent("GDPREU_ResponseYesShort");
    }

    public static void trackGdprShortDialogBackPressed() {
        AnalyticsHelper.logEvent("GDPREU_ShortDialogBackPressed");
    }

    public static void trackGdprShortDialogFinished() {
        AnalyticsHelper.logEvent("GDPREU_ShortDialogFinished");
    }

    /**
     * A notification click also counts as an app open: AppOpened_FromNotification24H is logged
     * after the click event.
     */
    public static void trackNotification24hClick() {
        AnalyticsHelper.logEvent("Control_Notification24H_Click");
        AnalyticsHelper.logEvent("AppOpened_FromNotification24H");
    }

    public static void trackNotification24hShown() {
        AnalyticsHelper.logEvent("Control_Notification24H_Shown");
    }

    /**
     * The rating becomes part of the event name, so each distinct value creates its own event: 4
     * gives Control_Rate_4 and -1 gives Control_Rate_-1. Control_Rate_All is logged for every
     * rating whatever its value.
     */
    public static void trackRate(int value) {
        AnalyticsHelper.logEvent("Control_Rate_" + value);
        AnalyticsHelper.logEvent("Control_Rate_All");
    }

    public static void trackRateDialogBackPressed() {
        AnalyticsHelper.logEvent("Control_RateDialog_BackPressed");
    }

    public static void trackRateDialogNo() {
        AnalyticsHelper.logEvent("Control_RateDialog_No");
    }

    public static void trackRateDialogYes4() {
        AnalyticsHelper.logEvent("Control_RateDialog_Yes4");
    }

    public static void trackRateDialogYes5() {
        AnalyticsHelper.logEvent("Control_RateDialog_Yes5");
    }

    public static void trackRateDialogYesBug() {
        AnalyticsHelper.logEvent("Control_RateDialog_YesBug");
    }

    public static void trackReviewDialogBack() {
        AnalyticsHelper.logEvent("Control_ReviewDialog_Back");
    }

    public static void trackReviewDialogOk() {
        AnalyticsHelper.logEvent("Control_ReviewDialog_Ok");
    }

    public static void trackReviewSend() {
        AnalyticsHelper.logEvent("Control_ReviewSend");
    }

    public static void trackNothing(int label) {
        // No event is logged.
    }

    /**
     * Supplies the two-letter source code that trackCrossPromo places after the type code; only
     * the code is kept in a field.
     */
    public enum PromoSource {
        SERVER("Server", "se"),
        LOCAL("local", "lo");

        private String code;

        PromoSource(String label, String code) {
            this.code = code;
        }
    }

    /**
     * Each type supplies, through getLabel, the suffix of its own CrossPromo_ event name, and a
     * two-letter code that leads the CrossPromo_All value.
     */
    public enum PromoType {
        ICON_MAIN("IconMain", "im"),
        ICON_PAGER("IconOptions", "io"),
        FEATURED("Featured", "fe"),
        NATIVE("NativeOpen", "na"),
        INTERSTITIAL("Interstitial", "in");

        private String label;
        private String code;

        PromoType(String label, String code) {
            this.label = label;
            this.code = code;
        }

        public String getLabel() {
            return label;
        }
    }

    public static void trackOpenBackPressed() {
        AnalyticsHelper.logEvent("Control_SOpen_BackPressed");
    }

    public static void trackOpenCustomize() {
        AnalyticsHelper.logEvent("Control_SOpen_Customize");
    }

    /**
     * Logs the same navigation twice: once as an action on the Open screen and once as an entry
     * into Daily from Open.
     */
    public static void trackOpenDaily() {
        AnalyticsHelper.logEvent("Control_SOpen_Daily");
        AnalyticsHelper.logEvent("Control_SDaily_FromOpen");
    }

    public static void trackOpenScreen(Activity activity) {
        AnalyticsHelper.setScreen(activity, "Open");
    }

    public static void trackOpenSetWallpaper() {
        AnalyticsHelper.logEvent("Control_SOpen_SetWallpaper");
    }

    public static void trackOptionsBackPressed() {
        AnalyticsHelper.logEvent("Control_SOptions_BackPressed");
    }

    public static void trackOptionsScreen(Activity activity) {
        AnalyticsHelper.setScreen(activity, "Options");
    }

    /**
     * Joins manufacturer and model with one space, so maker M with model X reports M X. The string
     * is also written to the debug log under tag TAG before the event is logged. Within this class
     * only trackAppOpenedFirst calls it.
     */
    public static void trackPhoneBrand() {
        String brand = Build.MANUFACTURER + " " + Build.MODEL;
        Log.d("TAG", "phone is " + brand);

        AnalyticsHelper.logEventWithValue("Phone_Brand", brand);
    }

}
