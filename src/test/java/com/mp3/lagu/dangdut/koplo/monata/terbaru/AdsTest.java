/*
 * Robolectric tests drive Html147294 through its banner, the interstitial shown on Back, and
 * paused audio, with AdService.fill deciding whether fake loads succeed. Static state on
 * InterstitialHelper and InterstitialHelperBase outlives a single test, so reset clears it before
 * each one. idle runs posted main-looper work, which is where deferred refreshes and ad load
 * results arrive.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ads.AdService;

/** The banner, the interstitial on leaving a screen, and paused audio. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * An array, so that the anonymous Runnable can count its calls; tests compare the count with
     * how many requests have ended.
     */
    private final int[] closes = new int[1];
    private final Runnable onClose = new Runnable() {
        @Override
        public void run() {
            closes[0]++;
        }
    };

    @Before
    public void reset() {
        InterstitialHelper.instance = null;
        InterstitialHelperBase.currentAudio = null;
        InterstitialHelperBase.awaitingAudio = false;
        // With fill true, fake loads succeed; tests set it false to force FAILED.
        AdService.fill = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Html147294 open() {
        // setup runs the screen from create through resume, and idle lets the first load finish,
        // so with fill true the interstitial is LOADED on return.
        Html147294 activity = Robolectric.buildActivity(Html147294.class).setup().get();
        idle();
        return activity;
    }

    static void pressClose(Dialog ad) {
        // Finds the close control by position, as the second child of the first child of the
        // dialog's content; a change in the fake ad's layout breaks this lookup.
        ViewGroup content = ad.findViewById(android.R.id.content);
        ViewGroup placeholder = (ViewGroup) content.getChildAt(0);
        placeholder.getChildAt(1).performClick();
    }

    @Test
    public void bannerShowsAndADeferredRefreshShowsItAgain() {
        Html147294 activity = open();
        LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        View first = ads.getChildAt(0);

        // The refresh is only posted, so the old banner is still there until the looper idles.
        AdBanner.refreshBanner();
        assertSame(first, ads.getChildAt(0));
        idle();
        assertEquals(1, ads.getChildCount());
        // A new view took the old one's place and there is still only one, so show cleared the
        // layout first.
        assertNotSame(first, ads.getChildAt(0));
    }

    @Test
    public void backShowsALoadedInterstitialAndLeavesAfterClose() {
        Html147294 activity = open();
        InterstitialHelper interstitial = InterstitialHelper.getInstance(activity);
        assertEquals(InterstitialStatus.LOADED, interstitial.getLoadStatus());

        activity.onBackPressed();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The screen waits for the ad; it finishes only after pressClose, so the Back was
        // deferred.
        assertFalse(activity.isFinishing());

        pressClose(ad);
        assertFalse(ad.isShowing());
        assertTrue(activity.isFinishing());
        // onClosed started the next load before the screen finished, and idling lets that load
        // complete.
        assertEquals(InterstitialStatus.LOADING, interstitial.getLoadStatus());
        idle();
        assertEquals(InterstitialStatus.LOADED, interstitial.getLoadStatus());
    }

    @Test
    public void backLeavesAtOnceWhileLoadingOrAfterAFailedLoad() {
        Html147294 loading = open();
        // Forces LOADING, so Back finds no ad to show and the screen leaves at once.
        InterstitialHelper.getInstance(loading).loadAd();
        assertEquals(InterstitialStatus.LOADING, InterstitialHelper.getInstance(loading).getLoadStatus());
        loading.onBackPressed();
        assertTrue(loading.isFinishing());

        // Dropping the instance and turning fill off makes the next screen's load fail.
        InterstitialHelper.instance = null;
        AdService.fill = false;
        Html147294 failed = open();
        assertEquals(InterstitialStatus.FAILED, InterstitialHelper.getInstance(failed).getLoadStatus());
        failed.onBackPressed();
        assertTrue(failed.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onCloseRunsOncePerRequest() {
        Html147294 activity = open();
        InterstitialHelper interstitial = InterstitialHelper.getInstance(activity);

        InterstitialHelper.instance = null;
        // A fresh helper whose status is NOT_LOADED: requestShow returns false, yet onClose still
        // runs once.
        InterstitialHelper notLoaded = InterstitialHelper.getInstance(activity);
        assertFalse(notLoaded.requestShow(activity, onClose));
        assertEquals(1, closes[0]);

        activity.finish();
        // The old helper is LOADED but the screen is finishing, so nothing shows and the ad stays
        // loaded for later.
        assertFalse(interstitial.requestShow(activity, onClose));
        assertEquals(2, closes[0]);
        assertEquals(InterstitialStatus.LOADED, interstitial.getLoadStatus());

        Html147294 second = open();
        assertTrue(interstitial.requestShow(second, onClose));
        assertEquals(2, closes[0]);
        AdService.fill = false;
        // The reload after this close will fail; onClose runs once for the close and not again for
        // the failure.
        pressClose(ShadowDialog.getLatestDialog());
        assertEquals(3, closes[0]);
        idle();
        assertEquals(InterstitialStatus.FAILED, interstitial.getLoadStatus());
        assertEquals(3, closes[0]);
    }

    /**
     * The audio service's Paused broadcast. Its action and extra names are hidden strings, all
     * empty here, so the state and the item share one key: the item reaches the receiver through
     * getParcelableExtra.
     */
    static Intent pausedBroadcast(final AudioItem item) {
        return new Intent("") {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Parcelable> T getParcelableExtra(String name) {
                // Returns the given item for any key, so the receiver gets it whatever name it
                // asks for.
                return (T) item;
            }
        }.putExtra("", PlaybackStatuses.PlaybackState.Paused.name());
    }

    @Test
    public void pausedAudioIsKeptOnlyWhileAnInterstitialShows() {
        Html147294 activity = open();
        AudioItem item = new AudioItem();
        Intent paused = pausedBroadcast(item);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        broadcasts.sendBroadcast(paused);
        idle();
        // No interstitial is showing, so the paused item is not kept.
        assertNull(InterstitialHelperBase.currentAudio);

        // Back shows the loaded ad, which sets awaitingAudio, so the next Paused broadcast is
        // kept.
        activity.onBackPressed();
        broadcasts.sendBroadcast(paused);
        idle();
        assertSame(item, InterstitialHelperBase.currentAudio);
    }
}
