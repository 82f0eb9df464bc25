package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** The store link, as the first screen's page opens it. */
@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {

    private static final String APP = "com.mp3.lagu.dangdut.koplo.monata.terbaru";

    private Html147293 activity;

    @Before
    public void open() {
        // Clears the static interstitial so an instance from an earlier test does not carry over.
        InterstitialHelper.instance = null;
        activity = Robolectric.buildActivity(Html147293.class).setup().get();
        // With checkActivities(true), startActivity throws when no installed activity resolves the
        // intent, so each expected link must match a registered filter.
        shadowOf(activity.getApplication()).checkActivities(true);
        install(activity, "browser", "http");
    }

    /** Installs an app that views links with the scheme. */
    static void install(Activity activity, String app, String scheme) {
        // Registers a fake activity app/app.Main whose VIEW filter carries the default category,
        // which implicit intents need in order to resolve.
        ComponentName component = new ComponentName(app, app + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private String openStoreLink() {
        // The return value is ignored; only the started intent is read.
        activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "andromo://Market278582");
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void webAddressWhenNoMarketTakesTheLink() {
        assertEquals("http://play.google.com/store/apps/details?id=" + APP, openStoreLink());
    }

    @Test
    public void marketLinkWhereAMarketResolvesIt() {
        install(activity, "market", "market");
        assertEquals("market://details?id=" + APP, openStoreLink());
    }

    @Test
    public void amazonStoreOnAmazonDevices() {
        ShadowBuild.setManufacturer("Amazon");
        assertEquals("http://www.amazon.com/gp/mas/dl/" + APP, openStoreLink());
        install(activity, "amazon", "amzn");
        assertEquals("amzn://apps/" + APP, openStoreLink());
    }

    @Test
    public void amazonIdOnlyFromADetailsLink() {
        // The id value is taken up to & only from a details?id= link; anything else gives an empty
        // string.
        assertEquals("a.b", ExternalIntents.extractAmazonId("details?id=a.b&hl=en"));
        assertEquals("", ExternalIntents.extractAmazonId("details?hl=en"));
        assertEquals("", ExternalIntents.extractAmazonId("developer?id=Someone"));
    }
}
