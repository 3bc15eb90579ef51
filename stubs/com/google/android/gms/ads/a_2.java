/*
 * Stand-in for the ads SDK's ad listener, under its obfuscated name. The stand-in interstitial never
 * calls it.
 */
package com.google.android.gms.ads;

public abstract class a_2 {

    /** An ad was loaded. */
    public void a() {
    }

    /** An ad failed to load. */
    public void a(int errorCode) {
    }

    /** An ad was closed. */
    public void c() {
    }
}
