/*
 * Stand-in for the support library's AppCompatActivity, mapped onto the platform's Activity: the
 * Toolbar becomes the platform's action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // With no action bar this stub gives a wrapper around null, not null as the support
        // library does.
        return new ActionBar(getActionBar());
    }
}
