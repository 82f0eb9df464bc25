/*
 * Parameterized Robolectric tests feed each screen's WebViewClient one tapped link at a time
 * through shouldOverrideUrlLoading and read the intent the screen started. The constructor resets
 * the shared interstitial and builds the screen; findWebView idles the looper first, so that the
 * start page and the client are in place.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Links that a page hands to each screen's WebViewClient. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LinksTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return Arrays.asList(new Object[][] { { "Html147293", Html147293.class }, { "Html147294", Html147294.class } });
    }

    private final String startPage;
    private AndromoActivity activity;
    private WebView web;
    private WebViewClient client;

    public LinksTest(String name, Class<? extends AndromoActivity> screen) {
        // The start page each screen loads from its asset folder; the app-scheme test checks it at
        // the end to show that none of those taps moved the WebView.
        startPage = "file:///android_asset/" + name + "/index.html";
        InterstitialHelper.instance = null;
        activity = Robolectric.buildActivity(screen).setup().get();
    }

    @Before
    public void findWebView() {
        shadowOf(Looper.getMainLooper()).idle();
        web = activity.findViewById(R.id.webView1);
        client = shadowOf(web).getWebViewClient();
    }

    private Intent tap(String url) {
        // Every tapped link must be taken over by the app rather than loaded; the result is the
        // next started intent, or null when nothing started.
        assertTrue(url, client.shouldOverrideUrlLoading(web, url));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appSchemesGoToTheMatchingApp() {
        // Leading slashes are dropped, so the dialer gets tel:555-0100.
        Intent dial = tap("tel://555-0100");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());

        // The query becomes the sms_body extra, and the data keeps only the number.
        Intent sms = tap("sms:555?body=Hi");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:555", sms.getDataString());
        assertEquals("Hi", sms.getStringExtra("sms_body"));
        assertEquals("smsto:555", tap("smsto:555").getDataString());

        // These pass through unchanged as VIEW intents.
        for (String url : new String[] { "mailto:a@example.com", "geo:0,0?q=Jakarta", "market://details?id=a.b", "vnd.youtube:abc" }) {
            Intent view = tap(url);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        assertEquals(startPage, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void appSchemesWithNoAppShowTheirToast() {
        // With activity checks on, an intent that no installed app takes fails, so each case shows
        // its own toast instead of starting anything.
        shadowOf(activity.getApplication()).checkActivities(true);
        String[][] cases = {
                { "tel:555", activity.getString(R.string.dialer_not_available) },
                { "sms:555", activity.getString(R.string.no_app_found_to_open_url) },
                { "mailto:a@example.com", activity.getString(R.string.no_email_clients_configured) },
                { "geo:0,0", activity.getString(R.string.no_app_found_to_open_map_location) },
                { "market://details?id=a.b", activity.getString(R.string.no_app_found_to_open_market_link) },
                { "vnd.youtube:abc", activity.getString(R.string.no_app_found_to_open_url) } };
        for (String[] c : cases) {
            assertNull(tap(c[0]));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void httpStaysAndAboutBlankReplaysTheLastLink() {
        // https loads in the WebView itself; about:blank then loads the last link again.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertTrue(client.shouldOverrideUrlLoading(web, "about:blank"));
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());

        tap("tel:555");
        // about:blank after an app link replays that link, so the dialer starts again.
        assertEquals(Intent.ACTION_DIAL, tap("about:blank").getAction());
    }

    @Test
    public void appLinksOpenAScreenOnAPageOrTheStoreLink() {
        Intent second = tap("andromo://Html147294/index.html");
        assertEquals(Html147294.class.getName(), second.getComponent().getClassName());
        // The path, leading slash included, travels as the page to open, and the opened screen
        // loads it from its own asset folder.
        assertEquals("/index.html", second.getStringExtra(ExternalIntents.NAVIGATION_PAGE));
        Html147294 opened = Robolectric.buildActivity(Html147294.class, second).setup().get();
        assertEquals("file:///android_asset/Html147294/index.html", shadowOf(opened.webView).getLastLoadedUrl());

        assertEquals(Html147293.class.getName(), tap("andromo://Html147293").getComponent().getClassName());
        // Market278582 is a host of its own that starts a market link.
        assertEquals("market", tap("andromo://Market278582").getData().getScheme());

        // A host that names no class starts nothing and shows failed_to_open_url with the link.
        assertNull(tap("andromo://Nothing/page.html"));
        assertEquals(activity.getString(R.string.failed_to_open_url, "andromo://Nothing/page.html"), ShadowToast.getTextOfLatestToast());
    }
}
