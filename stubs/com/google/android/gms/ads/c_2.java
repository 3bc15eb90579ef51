/*
 * Stand-in for the ads SDK's ad request, under its obfuscated name, with its builder.
 */
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        /** Adds a test device. */
        public a b(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
