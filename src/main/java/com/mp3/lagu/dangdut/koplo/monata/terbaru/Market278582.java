/*
 * Opens a store listing named by the Market278582_sublink string resource, choosing the store by
 * device. On Amazon devices it extracts an app id and tries the Amazon store app, falling back to
 * the Amazon web store. Elsewhere, when ExternalIntents.isMarketAvailable is true, the sublink is
 * resolved by ExternalIntents and opened; otherwise a market URI is built from the sublink and
 * tried before a Play Store web address.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Market278582 {

                public void runIntent(Context context) {
                    Resources resources = context.getApplicationContext().getResources();
                    String sublink = resources.getString(R.string.Market278582_sublink);
                    if (ExternalIntents.isAmazonDevice()) {
                        // Amazon device
                        String appId = ExternalIntents.extractAmazonId(sublink);
                        // An empty id means the sublink could not be read as an Amazon link, so
                        // only a toast is shown.
                        if (appId.length() > 0) {
                            // Attempt to open the app in Amazon's marketplace app, then open in web if not found
                            String appUriString = "amzn://apps/" + appId;
                            String webUriString = "http://www.amazon.com/gp/mas/dl/" + appId;
                            ExternalIntents.openWithFallback(context, appUriString, webUriString);
                        } else {
                            // Not a valid Amazon link for Android
                            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (ExternalIntents.isMarketAvailable()) {
                            String marketUrl = ExternalIntents.resolveMarketLink(context, sublink);
                            // A null or empty resolved link opens nothing and shows no message.
                            if (marketUrl != null && !marketUrl.equals("")) {
                                ExternalIntents.openWithFallback(context, marketUrl, marketUrl);
                            }
                        } else {
                            // Attempt to open the app in market, then open the web URL if the market app can't be found
                            String appUriString = "market://" + sublink;

                            String webUriString;
                            // The web fallback prefix depends on the sublink's form:
                            // "details?id=x" gets the http store/apps/ prefix, a "dev?" sublink
                            // gets the https store/apps/ prefix, and any other sublink the plain
                            // http store/ prefix, each followed by the sublink itself.
                            if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
                                webUriString = "http://play.google.com/store/apps/";
                            } else if (sublink.startsWith("dev?")) {
                                webUriString = "https://play.google.com/store/apps/";
                            } else {
                                webUriString = "http://play.google.com/store/";
                            }
                            webUriString += sublink;

                            ExternalIntents.openWithFallback(context, appUriString, webUriString);
                        }
                    }
                }
            }
