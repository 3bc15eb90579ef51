/*
 * Stand-in for the support library's AppCompatActivity, under its obfuscated name, mapped onto the
 * platform's Activity: the Toolbar becomes the platform's action bar.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.b.q;
import android.support.v7.widget.Toolbar;

public class e extends Activity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The fragment manager. */
    public q e() {
        return new q(getFragmentManager());
    }

    /** The action bar. */
    public a f() {
        return new a(getActionBar());
    }
}
