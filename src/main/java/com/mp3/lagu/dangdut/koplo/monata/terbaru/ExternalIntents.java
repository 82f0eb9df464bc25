package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Hands links to other apps, and opens the parts of this app that app links name.
 */
public final class ExternalIntents {

    static final String NAVIGATION_PAGE = "com.mp3.lagu.dangdut.koplo.monata.terbaru.NAVIGATION_PAGE";

    private ExternalIntents() {
    }

    /** Views the URL in another app; ActivityNotFoundException reaches the caller. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The intent for an sms or smsto link; a body query becomes the message text. */
    public static Intent createIntent(Uri uri, String scheme) {
        // The limit of 2 splits only at the first question mark: sms:555?body=Hi gives 555 and
        // body=Hi, while sms:555 gives just 555.
        String[] parts = uri.getSchemeSpecificPart().split("\\?", 2);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(scheme, parts[0], null));
        if (parts.length > 1) {
            // Prefixing a question mark turns the rest into a query that getQueryParameter can
            // decode, so body=Hi yields Hi; a query without body adds no extra.
            String body = Uri.parse("?" + parts[1]).getQueryParameter("body");
            if (body != null) {
                intent.putExtra("sms_body", body);
            }
        }
        return intent;
    }

    /**
     * Opens what an app link names: andromo://Screen/page opens that screen on the page, and
     * andromo://Market278582 the store link. Returns false when the link names neither.
     */
    public static boolean openAppLink(Activity activity, Uri uri) {
        String name = uri.getHost();
        if ("Market278582".equals(name)) {
            new Market278582().runIntent(activity);
            return true;
        }
        try {
            // The host is taken as a simple class name in this package. A null host gives a name
            // ending in null, which fails to load, so the method returns false.
            Class<?> target = Class.forName(ExternalIntents.class.getPackage().getName() + "." + name);
            // Only activities are started; a class that exists but is not an activity also ends in
            // false.
            if (Activity.class.isAssignableFrom(target)) {
                Intent intent = new Intent(activity, target);
                intent.putExtra(NAVIGATION_PAGE, uri.getPath());
                activity.startActivity(intent);
                return true;
            }
        } catch (ClassNotFoundException e) { // Names no part of this app
        }
        return false;
    }

    public static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The app id of a details?id=... sublink, empty when there is none. */
    public static String extractAmazonId(String sublink) {
        if (!sublink.startsWith("details?")) {
            return "";
        }
        String id = Uri.parse("market://" + sublink).getQueryParameter("id");
        return id == null ? "" : id;
    }

    /** Views appUri, or webUri when no app takes appUri. */
    public static void openWithFallback(Context context, String appUri, String webUri) {
        try {
            openUrl(context, appUri);
        } catch (ActivityNotFoundException e) {
            openUrl(context, webUri);
        }
    }

    /**
     * Whether the device has a market app that takes store links; asked through the app context
     * that the interstitial keeps from the first screen on.
     */
    public static boolean isMarketAvailable() {
        Context context = InterstitialHelperBase.appContext;
        return context != null && resolves(context, "market://details?id=" + context.getPackageName());
    }

    /** The market link for the sublink, or null when no market app takes it. */
    public static String resolveMarketLink(Context context, String sublink) {
        String link = "market://" + sublink;
        return resolves(context, link) ? link : null;
    }

    private static boolean resolves(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
