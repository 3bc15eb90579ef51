/*
 * Stand-in for the support library's FragmentTransaction, under its obfuscated name, handing on to
 * the platform's FragmentTransaction.
 */
package android.support.v4.b;

import android.app.FragmentTransaction;

public class v {

    private final FragmentTransaction transaction;

    v(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replaces the fragment in the container. */
    public v a(int containerViewId, l fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public v a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }

    /** Commits, allowing the state to be lost. */
    public int b() {
        return transaction.commitAllowingStateLoss();
    }
}
