/*
 * Holds one shared interstitial whose status moves from NOT_LOADED to LOADING on loadAd, to LOADED
 * or FAILED through the ad service's listener calls, and back to NOT_LOADED when the ad shows. A
 * show goes through the base class's requestShow, which reaches tryShow. onClosed clears the
 * stored activity, starts the next load, and leaves the close callback to handleClose.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import ads.AdService;

/**
 * The app's interstitial, over the ad service's. One for the app: it registers the audio
 * receiver when created, and starts the next load when an ad closes.
 */
final class InterstitialHelper extends InterstitialHelperBase implements AdService.Listener {

    /**
     * Tests set this to null to get a fresh helper; getInstance builds a new one on the next call.
     */
    static InterstitialHelper instance;

    private final AdService.Interstitial interstitial = new AdService.Interstitial(this);
    private int status = InterstitialStatus.NOT_LOADED;
    private Activity activity;

    private InterstitialHelper(Context context) {
        // Only the application context is kept, so the shared helper does not hold on to the
        // screen it was first built from.
        appContext = context.getApplicationContext();
        broadcastManager = android.support.v4.content.c.getInstance(appContext);
        audioReceiver = new AudioServiceReceiver();
        broadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
    }

    static InterstitialHelper getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialHelper(context);
        }
        return instance;
    }

    /**
     * Shows the ad over the activity; onClose runs once, when the ad is done or can't show.
     */
    boolean requestShow(Activity activity, Runnable onClose) {
        // Stored for tryShow, which takes no parameter; onClosed clears it again.
        this.activity = activity;
        return requestShow(onClose);
    }

    @Override
    protected boolean isLoaded() {
        return status == InterstitialStatus.LOADED;
    }

    @Override
    protected boolean isLoading() {
        return status == InterstitialStatus.LOADING;
    }

    @Override
    protected int getLoadStatus() {
        return status;
    }

    @Override
    protected boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    @Override
    protected boolean tryShow() {
        // A finishing screen cannot host the ad; for that case the tests expect false, a single
        // onClose and the status still LOADED.
        if (!isLoaded() || !canShow(activity)) {
            return false;
        }
        // The item that the audio service reports paused while the ad shows is kept.
        awaitingAudio = true;
        // Set before showing, so isLoaded is false once this ad has been used.
        status = InterstitialStatus.NOT_LOADED;
        interstitial.show(activity);
        return true;
    }

    @Override
    protected void loadAd() {
        status = InterstitialStatus.LOADING;
        interstitial.load();
    }

    @Override
    public void onLoaded() {
        status = InterstitialStatus.LOADED;
    }

    @Override
    public void onFailed() {
        status = InterstitialStatus.FAILED;
        handleFailure();
    }

    @Override
    public void onClosed() {
        activity = null;
        // The load starts before handleClose, so the status is already LOADING by the time the
        // screen leaves, as the back test asserts.
        loadAd();
        handleClose();
    }
}
