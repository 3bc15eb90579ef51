/*
 * Stand-in for Volley's Volley class, under its obfuscated name: a new request queue of the real
 * Volley.
 */
package com.a.a.a;

import android.content.Context;

import com.a.a.n;
import com.android.volley.toolbox.Volley;

public class j {

    /** A new request queue. */
    public static n a(Context context) {
        return new n(Volley.newRequestQueue(context));
    }
}
