/*
 * Stand-in for the support library's ActionBar, under its obfuscated name, handing on to the
 * platform's ActionBar.
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {

    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Sets the title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Sets the title from a string resource. */
    public void a(int title) {
        bar.setTitle(title);
    }

    /** Shows the bar. */
    public void b() {
        bar.show();
    }

    /** Hides the bar. */
    public void c() {
        bar.hide();
    }
}
