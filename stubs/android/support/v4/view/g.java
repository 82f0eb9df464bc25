/*
 * Stand-in: the support library's menu-item helper under the name that the app's code uses,
 * which the served support library does not have. It hands on to MenuItemCompat: b shows the
 * item's action view (the loading progress bar of the refresh item), a hides it again.
 */
package android.support.v4.view;

import android.view.MenuItem;

public final class g {

    private g() {
    }

    public static boolean a(MenuItem item) {
        return MenuItemCompat.collapseActionView(item);
    }

    public static boolean b(MenuItem item) {
        return MenuItemCompat.expandActionView(item);
    }
}
