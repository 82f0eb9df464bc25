/*
 * Maps links to the data of the intents that hand them to other apps.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.net.Uri;

/**
 * Makes the data of the intents that hand links to other apps.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /** The data of the intent that a scheme branch starts. */
    public static Uri prepareUri(Uri uri, int code) {
        // Returns uri as given; code does not change the result.
        return uri;
    }

    /** The link as handed to another app: intent filters match schemes in lower case. */
    public static Uri toExternalUri(Uri uri) {
        // normalizeScheme lower-cases the scheme, so TEL:555 becomes tel:555.
        return uri.normalizeScheme();
    }
}
