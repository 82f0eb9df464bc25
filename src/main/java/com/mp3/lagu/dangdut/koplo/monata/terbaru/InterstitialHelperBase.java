package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Common base class for ad content helpers.
 * Subclasses report load state. requestShow, handleClose and handleFailure decide when the
 * caller's onClose runs, and each triggers a banner refresh.
 */
public abstract class InterstitialHelperBase {

                private Runnable pendingCallback;
                boolean isEnabledFlag = true;

                /**
                 * Runs the pending callback and drops it, so each requestShow runs onClose at most
                 * once; later calls do nothing until the next requestShow.
                 */
                private void runPendingCallback() {
                    if (pendingCallback != null) {
                        pendingCallback.run();
                        pendingCallback = null;
                    }
                }

                protected abstract boolean isLoaded();

                protected abstract boolean tryShow();

                protected abstract boolean canShow(Activity activity);

                protected abstract int getLoadStatus();

                protected abstract boolean isLoading();

                /**
                 * Loads an interstitial ad.
                 */
                protected abstract void loadAd();

                /**
                 * Attempts to show the ad interstitial.
                 *
                 * onClose runs right away if the ad is not loaded or can't be shown.
                 */
                public final boolean requestShow(Runnable onClose) {
                    // Replaces any callback from an earlier request that has not run yet, and that
                    // earlier callback is dropped.
                    pendingCallback = onClose;

                    // If the ad has not been loaded, execute the callback immediately
                    if (getLoadStatus() == InterstitialStatus.NOT_LOADED) {
                        runPendingCallback();

                        // Trigger a deferred banner ad refresh event
                        AdBanner.refreshBanner();
                        return false;
                    }

                    // Try to show an already loaded ad
                    boolean showRequested = tryShow();
                    // Otherwise onClose waits for handleClose or handleFailure.
                    if (!showRequested || getLoadStatus() == InterstitialStatus.LOADED) {
                        // Execute the callback if the ad could not be shown or is in the loaded state
                        runPendingCallback();

                        // Trigger a deferred banner ad refresh event
                        AdBanner.refreshBanner();
                    }

                    return showRequested;
                }

                /**
                 * The banner refresh happens on every close, whatever the status.
                 */
                protected final void handleClose() {
                    // Execute the callback if the ad is loading or failed
                    if (getLoadStatus() == InterstitialStatus.LOADING ||
                            getLoadStatus() == InterstitialStatus.FAILED) {
                        runPendingCallback();
                    }

                    // Trigger a deferred banner ad refresh event
                    AdBanner.refreshBanner();
                }

                /**
                 * Only FAILED runs the callback; any other status leaves it pending.
                 */
                protected final void handleFailure() {
                    // Execute the callback if the ad failed
                    if (getLoadStatus() == InterstitialStatus.FAILED) {
                        runPendingCallback();
                    }

                    // Trigger a deferred banner ad refresh event
                    AdBanner.refreshBanner();
                }

                static AudioItem currentAudio;

                static boolean awaitingAudio;

                public String getDefaultTag() {
                    return "developer_forgot_about_this_one";
                }




                static Context appContext;

                static android.support.v4.content.c broadcastManager;

                static AudioServiceReceiver audioReceiver;


                /**
                 * Only the Paused state is acted on. Enum valueOf throws when the state extra is
                 * missing or names no constant.
                 */
                public static class AudioServiceReceiver extends BroadcastReceiver {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent != null &&  "".equals(intent.getAction())) {
                            String state = intent.getStringExtra("");
                            switch (PlaybackStatuses.PlaybackState.valueOf(state)) {
                                case Paused:
                                    // Save the audio item that was paused
                                    if (awaitingAudio) {
                                        // Captures one paused item each time awaitingAudio is set,
                                        // then clears the flag.
                                        currentAudio = intent.getParcelableExtra("");
                                        awaitingAudio = false;
                                    }
                                    break;
                            }
                        }
                    }
                }

}
