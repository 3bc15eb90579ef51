/*
 * Stand-in for the support library's FragmentManager, under its obfuscated name, handing on to the
 * platform's FragmentManager.
 */
package android.support.v4.b;

import android.app.FragmentManager;

public class q {

    private final FragmentManager manager;

    public q(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public v a() {
        return new v(manager.beginTransaction());
    }

    /** The fragment shown in the container with that id. */
    public l a(int containerViewId) {
        return (l) manager.findFragmentById(containerViewId);
    }
}
