/*
 * Hosts one WebView screen that loads either a bundled asset page named by the launching intent, a
 * saved WebView state, or a default URL from resources, and shows a content banner ad beneath it.
 * ArchiveWebViewClient records the page being loaded in currentUrl and isLoading. It sends special
 * link schemes (dial, SMS, mail, maps, store, video, app links) to other apps through intents, and
 * offers a retry dialog when the current page fails. ArchiveChromeClient answers geolocation
 * prompts; when runtime permission is needed it parks the callback in geoCallback and geoOrigin
 * until onRequestPermissionsResult answers it under request code 1. Lifecycle methods pause and
 * resume the WebView by reflection, start and stop cookie syncing, and keep isResumed so error
 * dialogs appear only while the screen is resumed and not finishing.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

/**
 * The overrides just below mark this as a non-detail screen that shows a toolbar and does not
 * apply a custom window colour.
 */
public class Html147294 extends AndromoActivity {

            /**
             * Shared by every instance of this activity; isParentReachable passes it this activity
             * and the "material" key.
             */
            private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

            WebView webView;
            /**
             * -1 means not resolved yet; onCreate asks ActivityTheme once and keeps the result.
             */
            int adType = -1;
            /**
             * Last URL whose load started, excluding about:blank; used by the retry dialog, the
             * refresh item and the error filter in showRetryDialog.
             */
            private String currentUrl;
            private int pendingFlag = -1;

            /**
             * When true, ordinary links leave the WebView for external apps and sms/smsto links
             * skip their own branch and take that external path instead.
             */
            private boolean useExternalApps = false;
            /**
             * True between onPageStarted and onPageFinished; onCreateOptionsMenu reads it to catch
             * up on a load that began before the menu existed.
             */
            private boolean isLoading = false;
            /**
             * Set in onResume and cleared in onPause; showRetryDialog checks it so no dialog is
             * built for a screen in the background.
             */
            private boolean isResumed;
            /**
             * While false, every geolocation prompt is denied at once and onCreate leaves the
             * WebView's geolocation setting untouched.
             */
            private boolean locationEnabled = false;
            /**
             * Drives the five zoom and viewport settings applied in onCreate.
             */
            private boolean zoomEnabled = true;

            // Location related instance variables
            private GeolocationPermissions.Callback geoCallback = null;
            /**
             * Non-null together with geoCallback only while a permission request or rationale
             * dialog is pending; onRequestPermissionsResult clears both after answering.
             */
            private String geoOrigin = null;
            /**
             * Both permissions are requested together, and onRequestPermissionsResult grants the
             * page location only if every entry comes back granted.
             */
            private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

            @Override
            protected boolean isDetailActivity() {
                return false;
            }

            @Override
            protected boolean getHandleCustomWindowColor() {
                return false;
            }

            @Override
            protected boolean isToolbarEnabled() {
                return true;
            }

            @Override
            protected void setContentView() {
                setContentView(R.layout.webview_main);
            }

            final class ArchiveChromeClient extends WebChromeClient {

                /**
                 * Answers a page's location request with callback.invoke(origin, allow, retain);
                 * retain is always false, so the WebView asks again next time rather than
                 * remembering the answer.
                 */
                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    // Check if location is enabled
                    if (!locationEnabled) {
                        // Location not enabled, inform the browser
                        callback.invoke(origin, false, false);
                        return;
                    }
                    // Location is allowed immediately only when both fine and coarse permissions
                    // are already granted.
                    if (ContextCompat.checkSelfPermission(Html147294.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(Html147294.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // We have the necessary location permissions, inform the browser
                        callback.invoke(origin, true, false);
                        return;
                    } else {
                        // We may have to request location permissions. Save the callback information for later.
                        geoCallback = callback;
                        geoOrigin = origin;
                        // If neither permission needs a rationale (for example on the very first
                        // request), the system prompt is shown directly; otherwise the user first
                        // sees the explanation dialog.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(Html147294.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                                !ActivityCompat.shouldShowRequestPermissionRationale(Html147294.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            // We may have to request the necessary permissions
                            ActivityCompat.requestPermissions(Html147294.this, locationPermissions, 1);
                            return;
                        } else {
                            // Explain to the user that we need this permission
                            String permPrompt = getString(R.string.location_permission_request);
                            // Positive starts the system request; negative denies the page at
                            // once; any other button value does nothing.
                            DialogInterface.OnClickListener promptListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // Request the permission
                                            ActivityCompat.requestPermissions(Html147294.this, locationPermissions, 1);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            geoCallback.invoke(geoOrigin, false, false);
                                            break;
                                    }
                                }
                            };
                            // Dismissing the dialog by back or an outside touch also denies, so
                            // the page is not left waiting for an answer.
                            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    geoCallback.invoke(geoOrigin, false, false);
                                }
                            };
                            new AlertDialog.Builder(Html147294.this)
                                    .setMessage(permPrompt)
                                    .setPositiveButton(android.R.string.ok, promptListener)
                                    .setNegativeButton(android.R.string.cancel, promptListener)
                                    .setOnCancelListener(cancelListener)
                                    .create().show();
                        }
                    }
                }

                /**
                 * New quota is twice the estimate, not twice the current quota: an estimatedSize
                 * of 5,000,000 bytes asks for 10,000,000.
                 */
                @Override
                public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                    // When we exceed local storage quota, just double the limit
                    quotaUpdater.updateQuota(estimatedSize * 2);
                }
            }

            final class ArchiveWebViewClient extends WebViewClient {
                /**
                 * Last URL passed through link routing or to an external intent; an about:blank
                 * navigation replays it in handleUrlOverride.
                 */
                String lastUrl = "";

                @Override
                public void onPageFinished(WebView view, String url) {
                    isLoading = false;
                    if (refreshItem != null) {
                        android.support.v4.view.g.a(refreshItem);
                    }
                    // Flushes cookies to storage after each page so they persist; createInstance
                    // in onCreate must have run first.
                    CookieSyncManager.getInstance().sync();

                    // showRetryDialog loads about:blank after a failure, so when that blank page
                    // finishes the back stack is dropped and back cannot return to the failed
                    // page.
                    if (url.equals("about:blank")) {
                        // We have reached the end of history. Release history for performance reasons.
                        view.clearHistory();
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Skipping about:blank keeps currentUrl on the real page, so retry and refresh
                    // reload it rather than the blank placeholder.
                    if (!url.equals("about:blank")) {
                        currentUrl = url;
                    }
                    isLoading = true;
                    // Updates the refresh menu item for the new load; does nothing before the
                    // options menu exists.
                    updateRefreshItem();
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                }

                /**
                 * Delegates to the default, so every resource is fetched by the WebView itself.
                 */
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    return super.shouldInterceptRequest(view, url);
                }

                /**
                 * API 24+ variant; the request's Uri goes through the same routing as the string
                 * variant.
                 */
                @Override
                @TargetApi(Build.VERSION_CODES.N)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return handleUrlOverride(view, request.getUrl());
                }

                /**
                 * A null or empty URL is recorded in lastUrl and swallowed by returning true, so
                 * the WebView loads nothing.
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null && !url.equals("")) {
                        return handleUrlOverride(view, Uri.parse(url));
                    } else {
                        lastUrl = url;
                        return true;
                    }
                }

                /**
                 * Both error callbacks funnel into showRetryDialog, whose currentUrl check
                 * discards failures of URLs other than the current page.
                 */
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    showRetryDialog(view, failingUrl);
                }

                @Override
                @TargetApi(Build.VERSION_CODES.N)
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    showRetryDialog(view, request.getUrl().toString());
                }

                /**
                 * Destroys and drops the WebView after its renderer dies; returning true tells the
                 * system the loss was handled so the app is not killed. Later callers null-check
                 * webView.
                 */
                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

                    if (webView != null) {
                        webView.destroy();
                        webView = null;
                    }

                    return true; // The app continues executing.
                }

                /**
                 * Only a failure of the page recorded in currentUrl reaches the dialog; the
                 * WebView is switched to about:blank before the foreground check, so the error
                 * page is hidden even when no dialog appears.
                 */
                private void showRetryDialog(WebView view, String failingUrl) {
                    if (currentUrl == null || !currentUrl.equals(failingUrl)) {
                        // There is a mismatch between the current URL, so ignore this error
                        return;
                    }

                    // Avoid displaying error HTML in the web view
                    view.loadUrl("about:blank");

                    // Check if activity is still active. If not, do not show the dialog.
                    if (!isResumed || isFinishing()) {
                        return;
                    }

                    // Display a retry dialog for the user to retry the failed page load
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html147294.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    // Retry reloads currentUrl, which still holds the failed page because
                    // onPageStarted does not record about:blank.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (currentUrl != null) {
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }

                /**
                 * Starts the given action with uri as data. lastUrl is updated before the
                 * attempt, so it holds the URI even when no app handles it. Any exception returns
                 * false and shows the message, unless errorMessageResId is 0.
                 */
                private boolean launchIntentWithFallback(String action, Uri uri, int errorMessageResId) {
                    // Recorded before the attempt, so a later about:blank navigation can replay
                    // this URI even if no app opened it.
                    lastUrl = uri.toString();
                    try {
                        Intent intent = new Intent(action, uri);
                        startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        // No activity could handle the intent; show the error message below
                    }

                    // A resource id of 0 suppresses the toast; the failure is still reported as
                    // false.
                    if (errorMessageResId != 0) {
                        Toast.makeText(getApplicationContext(), errorMessageResId, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }

                /**
                 * Builds the intent with ExternalIntents.createIntent for the given scheme; any
                 * failure shows the generic no-app toast and returns false.
                 */
                private boolean launchIntentForUri(Uri uri, String scheme) {
                    lastUrl = uri.toString();
                    try {
                        Intent intent = ExternalIntents.createIntent(uri, scheme);
                        startActivity(intent);
                        return true;
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

                /**
                 * Returns true when the WebView must not load the URL itself and false to let it
                 * load in place. Checks run in order: app links, then tel, sms/smsto, mailto, geo,
                 * market and vnd.youtube, then the external-app or in-WebView fallback; for
                 * example a mailto: link reaches the mailto branch and returns true whether or not
                 * a mail app opens.
                 */
                private boolean handleUrlOverride(WebView view, Uri url) {
                    String scheme = url.getScheme();
                    String urlString = url.toString();

                    // App links are tested before any scheme check, so they win even over the
                    // scheme branches below.
                    if (UriHelper.isAppLink(url)) {
                        // Open the link in the appropriate application
                        if (!ExternalIntents.openAppLink(Html147294.this, url)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(url)), Toast.LENGTH_SHORT).show();
                        }
                        // lastUrl is updated even when the app link failed to open.
                        lastUrl = url.toString();
                        return true;
                    } else if ("tel".equals(scheme)) {
                        // Open phone dialer for tel link in new activity
                        launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriHelper.normalize(url), 5432), R.string.dialer_not_available);
                        // The dialer gets a normalized copy of the URI; returning true keeps the
                        // WebView from trying to load tel: itself even when no dialer exists.
                        return true;
                    } else if (!useExternalApps && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                        // Open SMS dialer for SMS link
                        launchIntentForUri(IntentFactory.prepareUri(url, 5432), scheme);
                        // Reached only when useExternalApps is false; otherwise sms links fall
                        // through to the external-app branch below.
                        return true;
                    } else if ("mailto".equals(scheme)) {
                        // Open e-mail composer for mailto link
                        launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5418), R.string.no_email_clients_configured);
                        return true;
                    } else if ("geo".equals(scheme)) {
                        // Open maps app for geo link
                        launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5418), R.string.no_app_found_to_open_map_location);
                        return true;
                    } else if ("market".equals(scheme)) {
                        // Open app in the market
                        launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5432), R.string.no_app_found_to_open_market_link);
                        return true;
                    } else if ("vnd.youtube".equals(scheme)) {
                        // Open the video link in an external app
                        launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(url, 5383), R.string.no_app_found_to_open_url);
                        return true;
                    } else {
                        if (useExternalApps) {
                            // Open the link in an external app
                            Uri externalUri = null;
                            String externalUrlString = null;
                            try {
                                // Let the web view load these links itself
                                if (UriHelper.loadsInWebView(url)) {
                                    // Links that UriHelper says belong in the WebView stay there
                                    // even in external-app mode.
                                    lastUrl = urlString;
                                    return false;
                                }

                                externalUri = IntentFactory.toExternalUri(url);
                                externalUrlString = externalUri.toString();
                                try {
                                    ExternalIntents.openUrl(view.getContext(), externalUrlString);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                                }
                                lastUrl = externalUrlString;
                                return true;
                            } catch (Exception ex) {
                                // The toast text depends on how far the attempt got: a non-null
                                // externalUri means the conversion succeeded before the failure.
                                // Every path in this catch returns true.
                                if (UriHelper.loadsInWebView(url)) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.shorten(UriHelper.toDisplayString(url))), Toast.LENGTH_SHORT).show();
                                } else if (externalUri != null) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();

                                    lastUrl = externalUrlString;
                                    return true;
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(url)), Toast.LENGTH_SHORT).show();
                                }
                                lastUrl = urlString;
                                return true;
                            }
                        } else if ("file:///android_asset/webkit/".equals(urlString)) {
                            // Let WebView handle builtin resources webkit directory normally
                            return false;
                        } else if ("about:blank".equalsIgnoreCase(urlString)) {
                            // A navigation to about:blank replays lastUrl: if its scheme is one of
                            // those listed, routing runs again so the external app is relaunched;
                            // otherwise lastUrl is loaded back into the WebView.
                            Uri uri = Uri.parse(lastUrl);
                            boolean appHandledResource = false;
                            if (uri != null) {
                                String lastUrlScheme = uri.getScheme();
                                appHandledResource = "andromo".equals(lastUrlScheme) || "tel".equals(lastUrlScheme) || "mailto".equals(lastUrlScheme) ||
                                        "geo".equals(lastUrlScheme) || "market".equals(lastUrlScheme) || "vnd.youtube".equals(lastUrlScheme) ||
                                        "sms".equals(lastUrlScheme) || "smsto".equals(lastUrlScheme);
                            }

                            if (appHandledResource) {
                                // The recursive call's result is ignored; this navigation always
                                // returns true.
                                handleUrlOverride(view, uri);
                            } else {
                                view.loadUrl(lastUrl);
                            }
                            return true;
                        } else {
                            // Open link as a new web view in the current activity
                            lastUrl = urlString;
                            // Ordinary links such as http pages load in place and are recorded in
                            // lastUrl.
                            return false;
                        }
                    }
                }
            }

            /**
             * Clients and settings are installed before the first load so routing and error
             * handling cover it. Content is chosen by priority: an asset named by the intent
             * extra, then saved WebView state, then the default URL resource.
             */
            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // Get the ad type for the active theme
                if (adType == -1) {
                    adType = ActivityTheme.getAdType(this);
                }

                setToolbarTitle(R.string.Html147294_activity_title);
                // Must run before any CookieSyncManager.getInstance call in the page and lifecycle
                // callbacks.
                CookieSyncManager.createInstance(this);
                webView = findViewById(R.id.webView1);
                webView.setWebChromeClient(new ArchiveChromeClient());
                if (locationEnabled) {
                    webView.getSettings().setGeolocationEnabled(true);
                }
                webView.setWebViewClient(new ArchiveWebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setLightTouchEnabled(true);
                webView.getSettings().setDatabaseEnabled(true);

                // Database storage is placed under this app's private data directory, built from
                // its package name.
                @SuppressWarnings("deprecation")
                String databasePath = "/data/data/" + getPackageName() + "/databases/";
                webView.getSettings().setDatabasePath(databasePath);
                webView.getSettings().setDomStorageEnabled(true);
                // On Lollipop and later, mixed content is allowed in compatibility mode and
                // third-party cookies are accepted for this WebView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                }
                // With zoomEnabled true, pinch zoom works without on-screen zoom buttons, pages
                // use a wide viewport and open zoomed out to fit.
                webView.getSettings().setBuiltInZoomControls(zoomEnabled);
                webView.getSettings().setDisplayZoomControls(false);
                webView.getSettings().setSupportZoom(zoomEnabled);
                webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
                webView.getSettings().setUseWideViewPort(zoomEnabled);

                // A download is offered to any app that views its URL and MIME type; if none
                // exists, the URL is opened through ExternalIntents instead.
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.parse(url), mimeType);
                        try
                        {
                            startActivity(i);
                        }
                        catch (ActivityNotFoundException e) {
                            // Fall back to opening the link
                            ExternalIntents.openUrl(webView.getContext(), url);
                        }
                    }
                });

                String fileName = "";
                Intent activityIntent = getIntent();
                if (activityIntent != null) {
                    // getStringExtra returns null when the extra is absent, which the check below
                    // treats like an empty name.
                    fileName = activityIntent.getStringExtra(ExternalIntents.NAVIGATION_PAGE);
                }

                if (fileName != null && !fileName.equals("")) {
                    String fileUrl = "file:///android_asset/Html147294" + fileName;
                    webView.loadUrl(fileUrl);
                } else if (savedInstanceState != null) {
                    // Restores the back stack and page saved by onSaveInstanceState instead of
                    // reloading the default page.
                    webView.restoreState(savedInstanceState);
                } else {
                    webView.loadUrl(getString(R.string.Html147294_webview_content));
                }

                // Load the banner ad into the content ad layout
                AdBanner.show(this, findViewById(R.id.contentAdLayout), AdSettings.AdConfig.CONTENT);
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
            }

            @Override
            public void onPause() {
                // Pause the web view
                super.onPause();
                // The WebView is paused by reflection, so a missing or failing method is ignored.
                invokeWebViewMethod("onPause");
                CookieSyncManager.getInstance().stopSync();
                // Cleared so error dialogs are not shown while the screen is paused.
                isResumed = false;
            }

            @Override
            public void onResume() {
                // Resume the web view
                super.onResume();
                invokeWebViewMethod("onResume");
                CookieSyncManager.getInstance().startSync();
                isResumed = true;
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onStop() {
                super.onStop();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                if (webView != null) {
                    // Paired with restoreState in onCreate; skipped once the WebView was dropped
                    // after a renderer loss.
                    webView.saveState(outState);
                }
            }

            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back first walks the WebView's own history; only when there is none does the
                // activity handle the key.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }

            @Override
            public void onDelayedAdLoad() {
                // Initialize Ads once the enclosing activity is ready
                super.onDelayedAdLoad();
                // Shows the same content banner as onCreate once ads can load.
                AdBanner.show(this, findViewById(R.id.contentAdLayout), AdSettings.AdConfig.CONTENT);
            }

            @Override
            public String[] getParentClassNamesArray() {
                // Activity has a parent. Use the name of the parent activity class defined in strings.
                return getResources().getStringArray(R.array.activity_000_classes);
            }

            @Override
            protected boolean isParentReachable() {
                // Reachability is decided by the shared helper under the "material" key.
                return parentHelper.isReachable(this, "material");
            }


            /**
             * Null until the options menu is created; updateRefreshItem and onPageFinished check
             * for that.
             */
            MenuItem refreshItem;
            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.webview_options_menu, menu);
                refreshItem = menu.findItem(R.id.refresh);
                // A page load that started before the menu existed is applied to the new item
                // here.
                if (isLoading) {
                    updateRefreshItem();
                }
                return super.onCreateOptionsMenu(menu);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                // Refresh loads currentUrl rather than calling reload(), because after a failure
                // the WebView shows about:blank and reload() would only reload the blank page.
                switch (item.getItemId()) {
                    case R.id.refresh:
                        if (webView != null) {
                            // Reload the current page
                            if (currentUrl != null) {
                                webView.loadUrl(currentUrl);
                            } else {
                                webView.reload();
                            }
                        }
                        break;
                    default:
                        return super.onOptionsItemSelected(item);
                }
                return true;
            }

            /**
             * Request code 1 is the one the chrome client uses for location permissions.
             */
            @Override
            public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
                switch (requestCode) {
                    case 1: {
                        // With no prompt pending, the result is passed on unchanged.
                        if (geoCallback == null || geoOrigin == null) {
                            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                            return;
                        }

                        // Location is allowed only if every result is granted: results of
                        // [GRANTED, DENIED] give allAllowed false. Both fields are cleared so a
                        // repeated result cannot answer the page twice.
                        if (grantResults.length > 0) {
                            // Check if all requested permissions have been granted
                            boolean allAllowed = true;
                            for (int result : grantResults) {
                                if (result != PackageManager.PERMISSION_GRANTED) {
                                    allAllowed = false;
                                    break;
                                }
                            }
                            geoCallback.invoke(geoOrigin, allAllowed, false);
                            geoCallback = null;
                            geoOrigin = null;
                        } else {
                            // No results, so treat the permission as denied
                            geoCallback.invoke(geoOrigin, false, false);
                            geoCallback = null;
                            geoOrigin = null;
                        }
                    }
                    break;

                    default:
                        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }

            /**
             * Called from onPageStarted and onCreateOptionsMenu; does nothing until the options
             * menu has created refreshItem.
             */
            protected final void updateRefreshItem() {
                if (refreshItem != null) {
                    android.support.v4.view.g.b(refreshItem);
                }
            }

            /**
             * Looks up a public no-argument WebView method by name and calls it; lookup, access
             * and invocation failures are ignored, and nothing happens once the WebView was
             * dropped.
             */
            private void invokeWebViewMethod(String method) {
                if (webView != null) {
                    try {
                        WebView.class.getMethod(method).invoke(webView);
                    } catch (NoSuchMethodException ignored) {
                    } catch (IllegalAccessException ignored) {
                    } catch (InvocationTargetException ignored) {
                    }
                }
            }

            @Override
            protected String getActivityTitleForAnalytics() {
                // Analytics reuse the toolbar title resource.
                return getString(R.string.Html147294_activity_title);
            }

            @Override
            protected String getActivityTypeForAnalytics() {
                return "HTML Archive";
            }
        }
