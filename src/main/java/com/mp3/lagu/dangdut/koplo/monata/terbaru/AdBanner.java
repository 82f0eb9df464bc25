/*
 * Swaps the ad service's banner into a screen's layout and remembers that screen, so that
 * refreshBanner can later ask the same screen, on the main thread, to show its banner again.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import ads.AdService;

/**
 * Puts the ad service's banner into a screen's ad layout and refreshes it later.
 */
public final class AdBanner {

    /** The screen that last showed the banner; a refresh shows it again there. */
    private static AndromoActivity bannerActivity;

    private AdBanner() {
    }

    public static void show(AndromoActivity activity, LinearLayout layout, AdSettings.AdConfig config) {
        // Clearing the layout first keeps one banner per layout; the tests count exactly one child
        // after a refresh.
        layout.removeAllViews();
        layout.addView(AdService.createBanner(activity));
        bannerActivity = activity;
    }

    /**
     * The deferred banner ad refresh event: the screen that shows the banner gets onDelayedAdLoad
     * on the main thread.
     */
    public static void refreshBanner() {
        final AndromoActivity activity = bannerActivity;
        if (activity != null) {
            // Only posted, so the refresh happens on a later turn of the main looper; the test
            // still sees the old view until the looper idles.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.onDelayedAdLoad();
                }
            });
        }
    }
}
