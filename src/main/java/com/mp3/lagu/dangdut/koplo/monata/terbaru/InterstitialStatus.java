/*
 * Int codes for the interstitial's load state; InterstitialHelper keeps one of them in status and
 * compares against these.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

/**
 * Load states of the interstitial, as InterstitialHelperBase.getLoadStatus() gives them.
 */
public final class InterstitialStatus {

    public static final int NOT_LOADED = 0;
    public static final int LOADING = 1;
    public static final int LOADED = 2;
    public static final int FAILED = 3;

    private InterstitialStatus() {
    }
}
