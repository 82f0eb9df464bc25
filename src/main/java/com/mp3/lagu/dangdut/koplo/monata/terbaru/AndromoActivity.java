/*
 * Subclasses supply their layout and flags through the abstract hooks. onCreate sets the content
 * view before touching the action bar, then makes sure the one shared interstitial is loading. Up
 * goes to the parent that ParentHelper finds, and Back leaves only once
 * InterstitialHelper.requestShow runs its callback.
 */
package com.mp3.lagu.dangdut.koplo.monata.terbaru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the subclass's content view, sets up the action bar with Up to
 * the parent screen, starts loading the interstitial, and shows it when the user leaves with Back.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the action bar lookup below, so whatever the subclass's content view sets up
        // is in place first.
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
            // Up shows only when isParentReachable is true; onOptionsItemSelected checks the same
            // flag, so the arrow and its handling stay in step.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }

        InterstitialHelper interstitial = InterstitialHelper.getInstance(this);
        // Every screen's onCreate reaches the same instance, so a load starts only from NOT_LOADED
        // or FAILED; an ad that is already loaded is kept for the next Back.
        if (!interstitial.isLoaded() && !interstitial.isLoading()) {
            interstitial.loadAd();
        }
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /**
     * Called when a deferred banner refresh reaches this screen; subclasses show their banner
     * again.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Intent intent = new Intent(this, ParentHelper.findParent(this));
            // CLEAR_TOP returns to a running parent by finishing the screens above it, and
            // finish() drops this screen even when the parent is started new.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving a screen shows the interstitial first; the screen leaves when the ad is done.
     */
    @Override
    public void onBackPressed() {
        InterstitialHelper.getInstance(this).requestShow(this, new Runnable() {
            @Override
            public void run() {
                // Runs only when the helper calls back, so the screen stays open until the ad
                // closes or cannot show.
                AndromoActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Tells whether a screen has a parent to go Up to: a screen named in its parent class names
     * other than itself.
     */
    public static class ParentHelper {

        public boolean isReachable(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }

        /**
         * Returns the first listed class that loads and is not this screen's own class. Names that
         * fail to load are skipped, and null means there is no parent, so an empty array gives
         * null.
         */
        static Class<?> findParent(AndromoActivity activity) {
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException e) { // Not a screen of this app
                }
            }
            return null;
        }
    }
}
