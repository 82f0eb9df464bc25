/*
 * Static checks on a link's scheme, plus text helpers for showing links in messages. Schemes are
 * compared exactly, so case matters.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.net.Uri;

/**
 * Tells links apart and formats them for messages.
 */
public final class UriHelper {

    /** Longest link shown whole in a message. */
    private static final int MAX_DISPLAY_LENGTH = 40;

    private UriHelper() {
    }

    /** An app link opens a part of this app: andromo://ClassName/page. */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    public static boolean loadsInWebView(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public static String toDisplayString(Uri uri) {
        return Uri.decode(uri.toString());
    }

    public static String shorten(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        // Cuts to 37 characters and adds three dots, so any shortened result is exactly 40 long; a
        // 41-character link becomes its first 37 plus the dots.
        return text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    /** A tel link as the dialer takes it: tel://555 and tel:555 both give tel:555. */
    public static Uri normalize(Uri uri) {
        // Strips every leading slash, so //555 gives 555; fromParts then rebuilds the link as
        // scheme:555.
        String number = uri.getSchemeSpecificPart().replaceFirst("^/+", "");
        return Uri.fromParts(uri.getScheme(), number, null);
    }
}
