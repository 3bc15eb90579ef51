/*
 * Stand-in for the support library's FragmentManager, handing on to the platform's FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** The fragment shown in the container with that id. */
    public Fragment findFragmentById(int id) {
        Fragment.Host host = (Fragment.Host) manager.findFragmentById(id);
        return host == null ? null : host.fragment;
    }
}
