/*
 * Stand-in for the support library's MenuItemCompat, under its obfuscated name, handing on to the
 * platform's MenuItem.
 */
package android.support.v4.i;

import android.view.MenuItem;
import android.view.View;

public class q {

    /** The item's action view. */
    public static View a(MenuItem item) {
        return item.getActionView();
    }

    /** Sets the item's action view. */
    public static MenuItem a(MenuItem item, View view) {
        return item.setActionView(view);
    }
}
