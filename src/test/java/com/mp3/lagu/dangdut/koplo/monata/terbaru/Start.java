/*
 * Drives the app interactively under Robolectric. launch builds the launcher activity, then
 * handles one line of standard input at a time. run turns the line into one simulated event: a
 * WebView client callback, a menu click, a back press, an ad close or a broadcast. The main looper
 * is then drained and the screen printed. The fields screen and web hold the current activity and
 * its WebView. show is the only method that replaces them, which it does when a command starts
 * another of the app's activities, so run and print always act on the last screen shown. Intents
 * without a component, such as external views, are only printed.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the host that launches the app's launcher screen, Html147293, as the
 * manifest declares it. Prints what the screen shows, then takes one command a line from standard
 * input and prints the screen again: tap URL, loaded (the page finished loading), fail, retry,
 * refresh, download URL TYPE, gone (the renderer dies), back, close (the ad), up, locate, quota BYTES, paused (the audio
 * service's broadcast). A screen of this app that a command starts becomes the current screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Current activity; every command and every printout reads it.
     */
    private AndromoActivity screen;
    /**
     * The current screen's webView1, or null when its layout has none, which print reports as
     * none.
     */
    private WebView web;

    @Test
    public void launch() throws Exception {
        // The ACTION_MAIN plus CATEGORY_LAUNCHER intent is the one a home-screen launch gives;
        // setup takes the activity through create, start and resume and makes it visible.
        show(Robolectric.buildActivity(Html147293.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Reads until end of input, so the session ends when standard input closes.
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            System.out.println("> " + line.trim());
            run(words);
            // Runs main-looper tasks that the command posted before asking what it started.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each started activity is reported
            // once.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started.getAction() + " " + started.getDataString()
                        + (started.getType() == null ? "" : " " + started.getType()) + (started.getComponent() == null ? "" : " " + started.getComponent().getShortClassName()));
            }
            // Only an explicit component counts as one of this app's screens. The class is found
            // by reflection and must extend AndromoActivity, or asSubclass throws
            // ClassCastException. It is built from the started intent so its extras reach it.
            if (started != null && started.getComponent() != null) {
                Class<? extends AndromoActivity> next = Class.forName(started.getComponent().getClassName()).asSubclass(AndromoActivity.class);
                show(Robolectric.buildActivity(next, started).setup().get());
            } else {
                print();
            }
        }
    }

    /**
     * Dispatches on the first word. words[1] and words[2] are read without a length check, so tap,
     * download and quota need their arguments.
     */
    private void run(String[] words) {
        // The page as it stood before the command; loaded, fail, locate and quota report this URL.
        String url = web.getUrl();
        switch (words[0]) {
            case "tap":
                // As in a real WebView, the app's client may claim the link first; the page
                // navigates only when it returns false.
                if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, words[1])) {
                    // Seeds the current page into an empty back-forward list so that back after
                    // the first tap has an entry to return to.
                    if (web.copyBackForwardList().getSize() == 0) {
                        shadowOf(web).pushEntryToHistory(url);
                    }
                    shadowOf(web).pushEntryToHistory(words[1]);
                    web.loadUrl(words[1]);
                }
                break;
            case "loaded":
                // Sent in the order a real load fires them.
                shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
                break;
            case "fail":
                shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                // -2 is WebViewClient.ERROR_HOST_LOOKUP, the code a real WebView reports for an
                // unreachable host.
                shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", url);
                break;
            case "retry":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "refresh":
                // Goes through onOptionsItemSelected, the same path as tapping the item with id
                // refresh.
                screen.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
                break;
            case "download":
                shadowOf(web).getDownloadListener().onDownloadStart(words[1], "", "", words[2], 0);
                break;
            case "gone":
                shadowOf(web).getWebViewClient().onRenderProcessGone(web, null);
                break;
            case "back":
                ScreensTest.pressBack(screen);
                break;
            case "close":
                AdsTest.pressClose(ShadowDialog.getLatestDialog());
                break;
            case "up":
                screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
                break;
            case "locate":
                // The callback only prints the app's answer, so the output shows whether the page
                // was allowed location.
                shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(url, new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        System.out.println("location for " + origin + ": " + (allow ? "allowed" : "refused"));
                    }
                });
                break;
            case "quota":
                // Only the estimated size comes from the command, and current quota and total used
                // are 0; the updater prints the quota the app grants.
                shadowOf(web).getWebChromeClient().onExceededDatabaseQuota(url, "db", 0, Long.parseLong(words[1]), 0, new WebStorage.QuotaUpdater() {
                    @Override
                    public void updateQuota(long quota) {
                        System.out.println("storage quota: " + quota);
                    }
                });
                break;
            case "paused":
                // A fresh item lets the check below compare identity: yes only if the app kept
                // this very object.
                AudioItem item = new AudioItem();
                LocalBroadcastManager.getInstance(screen).sendBroadcast(AdsTest.pausedBroadcast(item));
                // LocalBroadcastManager delivers through a main-thread handler, so the looper is
                // drained before currentAudio is read.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("paused audio kept: " + (InterstitialHelperBase.currentAudio == item ? "yes" : "no"));
                break;
            default:
                System.out.println("commands: tap URL, loaded, fail, retry, refresh, download URL TYPE, gone, back, close, up, locate, quota BYTES, paused");
        }
    }

    private void show(AndromoActivity activity) throws Exception {
        screen = activity;
        // null on screens whose layout has no webView1.
        web = activity.findViewById(R.id.webView1);
        shadowOf(Looper.getMainLooper()).idle();
        print();
    }

    private void print() throws Exception {
        ActionBar bar = screen.getSupportActionBar();
        System.out.println("screen: " + screen.getClass().getSimpleName() + (screen.isFinishing() ? " (left)" : ""));
        // "(with Up)" appears when DISPLAY_HOME_AS_UP is set in the display options bitmask.
        System.out.println("title: " + bar.getTitle() + ((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0 ? " (with Up)" : ""));
        System.out.println("page: " + (web == null ? "none" : web.getUrl()));
        MenuItem refresh = ScreensTest.refreshItem(screen);
        System.out.println("menu: " + refresh.getTitle() + (refresh.isActionViewExpanded() ? " (loading)" : ""));
        LinearLayout ads = screen.findViewById(R.id.contentAdLayout);
        // Only the first child is read, and it must be a TextView or the cast throws.
        System.out.println("banner: " + (ads.getChildCount() > 0 ? ((TextView) ads.getChildAt(0)).getText() : "none"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            // A dialog with android.R.id.message has its text printed; one without it is reported
            // as the interstitial placeholder.
            System.out.println("dialog: " + (message != null ? message.getText() : "interstitial ad with Close"));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so the same toast is not printed again after the next command.
            ShadowToast.reset();
        }
    }
}
