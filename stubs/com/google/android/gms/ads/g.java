/*
 * Stand-in for the ads SDK's interstitial ad, under its obfuscated name, a service that is not
 * rebuilt: it never loads an ad, so it is never shown and its listener is never called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    public g(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: none is ever served. */
    public void a(c_2 request) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad. */
    public void b() {
    }
}
