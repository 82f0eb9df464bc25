/*
 * Parameterized Robolectric tests open each screen, started with or without an intent, and check
 * how it behaves as a web page host: what it shows on start, Up, refresh, load errors, downloads,
 * Back through web history, and what its WebChromeClient answers. resetAds clears the shared
 * interstitial and turns fill back on before each test, and open idles the looper so posted load
 * work finishes.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import ads.AdService;

/** The screens, both as the manifest starts them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // Html147293 is the first screen and Html147294 the one with a parent; each row gives the
        // asset folder name, the class and the title string.
        return Arrays.asList(new Object[][] {
                { "Html147293", Html147293.class, R.string.Html147293_activity_title },
                { "Html147294", Html147294.class, R.string.Html147294_activity_title } });
    }

    private final String name;
    private final Class<? extends AndromoActivity> screen;
    private final int title;

    public ScreensTest(String name, Class<? extends AndromoActivity> screen, int title) {
        this.name = name;
        this.screen = screen;
        this.title = title;
    }

    @Before
    public void resetAds() {
        InterstitialHelper.instance = null;
        AdService.fill = true;
    }

    private AndromoActivity open(Intent intent) {
        AndromoActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(AndromoActivity activity) {
        return activity.findViewById(R.id.webView1);
    }

    private static ShadowWebView shadowWeb(AndromoActivity activity) {
        return shadowOf(webView(activity));
    }

    static MenuItem refreshItem(AndromoActivity activity) throws Exception {
        // getDeclaredField finds only fields declared on the screen's own class, so each screen
        // must declare refreshItem itself.
        return (MenuItem) activity.getClass().getDeclaredField("refreshItem").get(activity);
    }

    @Test
    public void opensWithTitleStartPageAndBanner() {
        AndromoActivity activity = open(null);

        // The action bar title is the screen's own title string.
        assertEquals(activity.getString(title), activity.getSupportActionBar().getTitle());
        assertEquals("file:///android_asset/" + name + "/index.html", shadowWeb(activity).getLastLoadedUrl());
        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, ads.getChildCount());
        // The fake ad service's banner is a TextView that reads Ad.
        assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void opensTheNamedPageOrTheSavedState() {
        // The page is appended to the screen's asset folder, so /songs.html opens songs.html in
        // that folder.
        Intent intent = new Intent().putExtra(ExternalIntents.NAVIGATION_PAGE, "/songs.html");
        assertEquals("file:///android_asset/" + name + "/songs.html", shadowWeb(open(intent)).getLastLoadedUrl());

        ActivityController<? extends AndromoActivity> controller = Robolectric.buildActivity(screen).setup();
        shadowWeb(controller.get()).pushEntryToHistory("file:///android_asset/" + name + "/saved.html");
        // recreate saves and restores the state, so the page from history wins over the start
        // page.
        AndromoActivity recreated = controller.recreate().get();
        assertEquals("file:///android_asset/" + name + "/saved.html", webView(recreated).getUrl());
    }

    @Test
    public void upOpensTheFirstScreenFromTheSecondOnly() {
        AndromoActivity activity = open(null);
        // Only Html147294 has a parent, which is Html147293.
        boolean hasParent = screen == Html147294.class;

        int options = activity.getSupportActionBar().getDisplayOptions();
        assertEquals(hasParent, (options & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (hasParent) {
            assertEquals(Html147293.class.getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } else {
            // Without a parent, home falls through to the superclass and starts nothing.
            assertNull(started);
        }
    }

    @Test
    public void refreshReloadsThePageAndShowsLoading() throws Exception {
        AndromoActivity activity = open(null);
        WebViewClient client = shadowWeb(activity).getWebViewClient();
        WebView web = webView(activity);

        client.onPageStarted(web, "https://example.com/a", null);
        // The refresh item's action view stays expanded from onPageStarted until onPageFinished.
        assertTrue(refreshItem(activity).isActionViewExpanded());
        client.onPageFinished(web, "https://example.com/a");
        assertFalse(refreshItem(activity).isActionViewExpanded());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        // Refresh loads the last started page again.
        assertEquals("https://example.com/a", shadowWeb(activity).getLastLoadedUrl());
    }

    @Test
    public void failedLoadShowsBlankPageAndRetryDialog() {
        AndromoActivity activity = open(null);
        WebViewClient client = shadowWeb(activity).getWebViewClient();
        WebView web = webView(activity);
        client.onPageStarted(web, "https://example.com/a", null);

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/image.png");
        // An error for a URL other than the page being loaded, here an image, shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/a");
        // When the page itself fails it is replaced with about:blank, and the retry dialog appears
        // once about:blank starts.
        assertEquals("about:blank", shadowWeb(activity).getLastLoadedUrl());
        client.onPageStarted(web, "about:blank", null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Retry loads the failed page again once the looper runs.
        assertEquals("https://example.com/a", shadowWeb(activity).getLastLoadedUrl());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://example.com/a");
        // After another failure, refresh loads the failed page and not about:blank.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        assertEquals("https://example.com/a", shadowWeb(activity).getLastLoadedUrl());
    }

    @Test
    public void downloadGoesToAnAppForItsTypeElseOpensAsLink() {
        AndromoActivity activity = open(null);
        shadowWeb(activity).getDownloadListener().onDownloadStart("https://example.com/song.mp3", "agent", "", "audio/mpeg", 10);
        // Without activity checks, the intent carrying the download's MIME type starts as it is.
        Intent byType = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/mpeg", byType.getType());

        shadowOf(activity.getApplication()).checkActivities(true);
        // With checks on, the audio type finds no app, so the screen falls back to viewing the URL
        // with no type, which the https handler from StoreLinkTest.install takes.
        StoreLinkTest.install(activity, "browser", "https");
        shadowWeb(activity).getDownloadListener().onDownloadStart("https://example.com/song.mp3", "agent", "", "audio/mpeg", 10);
        Intent asLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, asLink.getAction());
        assertNull(asLink.getType());
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        // With fill off, no interstitial is loaded, so Back acts at once.
        AdService.fill = false;
        AndromoActivity activity = open(null);
        // Two entries: the start page, then a later page.
        shadowWeb(activity).pushEntryToHistory("file:///android_asset/" + name + "/index.html");
        shadowWeb(activity).pushEntryToHistory("https://example.com/a");

        // With a page to go back to, Back calls goBack and the screen stays.
        pressBack(activity);
        assertEquals(1, shadowWeb(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // With one entry left, Back no longer calls goBack and the screen leaves.
        pressBack(activity);
        assertEquals(1, shadowWeb(activity).getGoBackInvocations());
        assertTrue(activity.isFinishing());

        AndromoActivity rendererGone = open(null);
        // Once the renderer is gone, Back leaves without walking the history.
        shadowWeb(rendererGone).getWebViewClient().onRenderProcessGone(webView(rendererGone), null);
        pressBack(rendererGone);
        assertTrue(rendererGone.isFinishing());
    }

    static void pressBack(AndromoActivity activity) {
        // Dispatches both halves of a key press, so a handler acting on either the down or the up
        // event sees it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void locationPromptIsRefusedAndQuotaDoubled() {
        AndromoActivity activity = open(null);
        final Object[] answer = new Object[2];
        shadowWeb(activity).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com", new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answer[0] = origin;
                answer[1] = allow;
            }
        });
        assertEquals("https://example.com", answer[0]);
        // Location is refused for the origin, and no runtime permission is asked for.
        assertEquals(false, answer[1]);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        final long[] quota = new long[1];
        shadowWeb(activity).getWebChromeClient().onExceededDatabaseQuota("https://example.com", "db", 1000, 3000000, 5000, new WebStorage.QuotaUpdater() {
            @Override
            public void updateQuota(long newQuota) {
                quota[0] = newQuota;
            }
        });
        // The new quota is twice the estimated size of 3000000; the current quota of 1000 and the
        // total of 5000 play no part.
        assertEquals(6000000, quota[0]);
    }
}
