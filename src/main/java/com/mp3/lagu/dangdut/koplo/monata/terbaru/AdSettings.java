/*
 * Holds AdConfig, the placement type that AdBanner.show takes; CONTENT is its only value.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

/**
 * Where a screen shows its ads.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public enum AdConfig {
        CONTENT
    }
}
