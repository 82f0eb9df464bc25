/*
 * Shows one WebView screen that loads a bundled asset page named in the intent, a saved state, or
 * a default page, and routes link taps through HtmlWebViewClient. HtmlWebViewClient keeps ordinary
 * web links in the view and hands tel, mailto, geo, market, sms and similar schemes to other apps.
 * It records the last started page in reloadUrl, which both the refresh menu item and the error
 * dialog use. HtmlChromeClient answers page geolocation requests, parking the WebView callback in
 * pendingGeoCallback and pendingGeoOrigin until onRequestPermissionsResult replies. The loading
 * flag and refreshItem let page progress drive the toolbar refresh animation, whichever of the two
 * is ready first.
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
import android.view.MenuInflater;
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

public class Html147293 extends AndromoActivity {

    /**
     * Both permissions are requested together under request code 1, and onRequestPermissionsResult
     * counts the answer as granted only when every entry is granted.
     */
    private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    /**
     * Holds the last URL whose load started, never about:blank. Refresh reloads it, and
     * showErrorDialog compares failing URLs against it.
     */
    private String reloadUrl;
    /**
     * This flag is true between onPageStarted and onPageFinished, so a menu built in the middle of
     * a load can still start its animation.
     */
    private boolean loading = false;
    /**
     * Set in onResume and cleared in onPause. The connection error dialog is shown only while it
     * is true.
     */
    private boolean resumed;
    private int lastState = -1;
    MenuItem refreshItem;
    /**
     * A single static helper is shared by every instance and used only by isParentReachable.
     */
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

    /**
     * The value -1 means the colour has not been resolved yet, and onCreate fills it from the
     * activity theme.
     */
    int themeColor = -1;
    WebView webView;

    /**
     * Turning on external opening sends links that do not load in the WebView to other apps. It
     * also makes sms and smsto links skip their own branch in handleUrl.
     */
    private boolean externalOpenEnabled = false;
    /**
     * This flag gates both the WebView geolocation setting and the permission flow in
     * HtmlChromeClient.
     */
    private boolean geolocationEnabled = false;
    /**
     * One flag drives zoom support, the built-in zoom controls, overview mode and the wide
     * viewport together.
     */
    private boolean zoomEnabled = true;

    /**
     * Only one pending request is held. A second prompt arriving before the permission result
     * replaces the first callback and origin.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    // Invokes a no-argument WebView method by name via reflection
    private void callWebViewMethod(String name) {
        // webView is null after the render process is lost, and reflection failures are swallowed,
        // so lifecycle forwarding then does nothing.
        if (webView != null) {
            try {
                WebView.class.getMethod(name).invoke(webView);
            } catch (NoSuchMethodException e) { // Ignore
            } catch (IllegalAccessException e) { // Ignore
            } catch (InvocationTargetException e) { // Ignore
            }
        }
    }

    /**
     * Does nothing until the options menu exists. onCreateOptionsMenu repeats the call if a load
     * is already running.
     */
    protected final void startRefreshAnimation() {
        if (refreshItem != null) {
            android.support.v4.view.g.b(refreshItem);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html147293_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The colour is resolved once per instance, so a value that is already set is kept.
        if (themeColor == -1) themeColor = ActivityTheme.getThemeColor(this);
        setToolbarTitle(R.string.Html147293_activity_title);

        // The instance must exist before CookieSyncManager.getInstance() is used in onPause,
        // onResume and onPageFinished.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new HtmlChromeClient());
        // When this flag is off, onGeolocationPermissionsShowPrompt also denies every origin.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new HtmlWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Mixed-content compatibility mode and third-party cookies are set only on Lollipop and
        // later, where these APIs exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // The on-screen zoom buttons stay hidden even when zoomEnabled allows pinch zoom.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // A download is handed to an app that can view the URL with its MIME type. If no app
        // matches, ExternalIntents.openUrl is tried instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ExternalIntents.openUrl(webView.getContext(), url);
                }
            }
        });

        // The start page is chosen in this order: an intent path, then the saved WebView state,
        // then the default content string.
        String startPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra may return null, and the check below treats null the same as an empty
            // string.
            startPage = intent.getStringExtra(ExternalIntents.NAVIGATION_PAGE);
        }
        if (startPage != null && !startPage.equals("")) {
            startPage = "file:///android_asset/Html147293" + startPage;
            webView.loadUrl(startPage);
        } else if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            webView.loadUrl(getString(R.string.Html147293_webview_content));
        }

        AdBanner.show(this, findViewById(R.id.contentAdLayout), AdSettings.AdConfig.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The item is kept so HtmlWebViewClient can start and stop its animation as pages load.
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // The content banner is shown again once the delayed ad load fires.
        AdBanner.show(this, findViewById(R.id.contentAdLayout), AdSettings.AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history. Default back handling applies
        // only when there is no history or the view is gone.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // reloadUrl is preferred over reload(). After an error the view shows
                    // about:blank, and reload() would only reload that blank page.
                    if (reloadUrl != null) {
                        webView.loadUrl(reloadUrl);
                    } else {
                        webView.reload();
                    }
                }
                // The refresh item is consumed even when the WebView has been destroyed.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and cookie syncing stopped before the error dialog is suppressed
        // by resumed = false.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only code-1 results with a parked geolocation request are handled here; all others go to
        // the superclass. An empty grantResults, as from a cancelled request, counts as denied.
        if (requestCode == 1 && pendingGeoCallback != null && pendingGeoOrigin != null) {
            boolean allowed = false;
            if (grantResults.length > 0) {
                allowed = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }
            // The answer is not retained, so the page asks again next time. The pending fields are
            // then cleared so a later result cannot answer a stale callback.
            pendingGeoCallback.invoke(pendingGeoOrigin, allowed, false);
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        // The WebView is resumed and cookie syncing restarted before resumed lets error dialogs
        // appear again.
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved state lets onCreate call restoreState when no intent page is given.
        if (webView != null) {
            webView.saveState(outState);
        }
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
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    final class HtmlChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each quota overflow grants twice the estimated size. For example, an estimate of 5
            // MB raises the quota to 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }
        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // Location counts as available only when both fine and coarse permission are
                // already granted.
                boolean hasLocationPermission = ContextCompat.checkSelfPermission(Html147293.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Html147293.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (!hasLocationPermission) {
                    // Keep the request until the permission result arrives
                    pendingGeoCallback = callback;
                    pendingGeoOrigin = origin;
                    // A rationale dialog is shown if either permission warrants one. OK then
                    // requests the permissions, while Cancel or dismissing the dialog denies the
                    // origin.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(Html147293.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || ActivityCompat.shouldShowRequestPermissionRationale(Html147293.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (showRationale) {
                        String message = getString(R.string.location_permission_request);
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                switch (button) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html147293.this, locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                        break;
                                }
                            }
                        };
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                            }
                        };
                        new AlertDialog.Builder(Html147293.this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, clickListener)
                                .setNegativeButton(android.R.string.cancel, clickListener)
                                .setOnCancelListener(cancelListener)
                                .create()
                                .show();
                    } else {
                        // Without a rationale the permissions are requested at once, and the
                        // answer arrives in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(Html147293.this, locationPermissions, 1);
                    }
                    return;
                }
                // Permission is already held, so the origin is allowed at once without being
                // retained.
                callback.invoke(origin, true, false);
            } else {
                // Geolocation is disabled, so every origin is denied.
                callback.invoke(origin, false, false);
            }
        }
    }

    final class HtmlWebViewClient extends WebViewClient {
        /**
         * Holds the last URL handled by handleUrl or a launch helper. When the view lands on
         * about:blank, handleUrl replays it. It starts empty.
         */
        String lastUrl = "";

        private void showErrorDialog(final WebView view, String url) {
            // Only failures of the current page act here, so errors for other URLs are ignored.
            // Loading about:blank replaces the WebView's own error page.
            if (reloadUrl != null && reloadUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog appears only while the activity is in the foreground and not
                // finishing.
                if (resumed && !isFinishing()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(Html147293.this);
                    alertDialog.setTitle("No Internet connection");
                    alertDialog.setMessage("Please check your connection and try again.");
                    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            if (reloadUrl != null) {
                                // reloadUrl is read at click time, so Retry targets whatever page
                                // last started loading.
                                view.loadUrl(reloadUrl);
                            }
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.create().show();
                }
            }
        }
        @Override
        public final void onLoadResource(WebView view, String url) {
        }
        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clearing loading here means a menu created later will not restart the animation.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.g.a(refreshItem);
            }
            // Cookies are flushed after every finished page, not only on pause.
            CookieSyncManager.getInstance().sync();
            // History is cleared after the blank error page so back navigation cannot return to
            // it. This also drops earlier entries.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Skipping about:blank keeps reloadUrl pointing at the page that failed, so refresh
            // and Retry can reach it.
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }
            loading = true;
            startRefreshAnimation();
        }
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error callbacks pass the failing URL to showErrorDialog, which ignores it
            // unless it equals reloadUrl.
            showErrorDialog(view, failingUrl);
        }
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            showErrorDialog(view, request.getUrl().toString());
        }
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // The dead view is destroyed and the field nulled, so the null checks elsewhere turn
            // later calls into no-ops. Returning true reports that the app handled the crash.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
        /**
         * lastUrl is recorded before launching so that a later about:blank can replay it. Any
         * failure to build or start the intent shows a toast and returns false.
         */
        private boolean launchIntentForUri(Uri uri, String scheme) {
            lastUrl = uri.toString();
            try {
                Intent intent = ExternalIntents.createIntent(uri, scheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        /**
         * A fallbackMsgId of 0 means the failure is silent, with no toast.
         */
        private boolean launchIntentWithFallback(String action, Uri uri, int fallbackMsgId) {
            lastUrl = uri.toString();
            try {
                Intent intent = new Intent(action, uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (fallbackMsgId != 0) {
                    Toast.makeText(getApplicationContext(), fallbackMsgId, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        /**
         * Returns true when the link was handled outside the WebView or dropped, and false when
         * the WebView should load it. The branches are tested in order, so app links win over
         * every scheme check.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();
            if (UriHelper.isAppLink(uri)) {
                if (!ExternalIntents.openAppLink(Html147293.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // tel links always go to the dialer, whatever externalOpenEnabled says.
                launchIntentWithFallback(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriHelper.normalize(uri), 5432), R.string.dialer_not_available);
                return true;
            } else if (!externalOpenEnabled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchIntentForUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                return true;
            } else if ("geo".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                return true;
            } else if ("vnd.youtube".equals(scheme)) {
                launchIntentWithFallback(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                return true;
            } else if (externalOpenEnabled) {
                String preparedUrl = null;
                Uri preparedUri = null;
                try {
                    // URLs that belong in the WebView return false here and load normally. All
                    // others are converted with toExternalUri and opened outside.
                    if (UriHelper.loadsInWebView(uri)) {
                        lastUrl = url;
                        return false;
                    }
                    preparedUri = IntentFactory.toExternalUri(uri);
                    preparedUrl = preparedUri.toString();
                    try {
                        ExternalIntents.openUrl(view.getContext(), preparedUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    lastUrl = preparedUrl;
                    return true;
                } catch (Exception e) { // ignore
                }
                // This runs only after an exception. It reports the failure using the original URI
                // or the prepared one, depending on how far conversion got.
                if (UriHelper.loadsInWebView(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.shorten(UriHelper.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else if (preparedUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(preparedUri)), Toast.LENGTH_SHORT).show();
                    lastUrl = preparedUrl;
                    return true;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriHelper.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = url;
                return true;
            } else if ("file:///android_asset/webkit/".equals(url)) {
                return false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // The blank page replaced the last URL; handle that URL again
                Uri fixUri = Uri.parse(lastUrl);
                // If lastUrl used one of the listed schemes, handleUrl runs it again. For example,
                // after "tel:123" is followed by about:blank, the dialer is launched once more;
                // any other last URL is simply reloaded in the view.
                boolean needToInterceptAgain = false;
                if (fixUri != null) {
                    String fixUriScheme = fixUri.getScheme();
                    if ("andromo".equals(fixUriScheme) || "tel".equals(fixUriScheme) || "mailto".equals(fixUriScheme) || "geo".equals(fixUriScheme) || "market".equals(fixUriScheme) || "vnd.youtube".equals(fixUriScheme) || "sms".equals(fixUriScheme) || "smsto".equals(fixUriScheme)) {
                        needToInterceptAgain = true;
                    }
                }
                if (needToInterceptAgain) {
                    handleUrl(view, fixUri);
                } else {
                    view.loadUrl(lastUrl);
                }
                // The blank page itself is never loaded through this path.
                return true;
            } else {
                // Ordinary links are recorded and left for the WebView to load.
                lastUrl = url;
                return false;
            }
        }
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is swallowed. Returning true means nothing loads, and lastUrl
            // takes the same empty value.
            if (url == null || url.equals("")) {
                lastUrl = url;
                return true;
            }
            Uri uri = Uri.parse(url);
            return handleUrl(view, uri);
        }
    }
}
