/*
 * Stand-in for Volley's VolleyError, under its obfuscated name, carrying the real error's message.
 */
package com.a.a;

import com.android.volley.VolleyError;

public class t extends VolleyError {

    public t(VolleyError error) {
        super(error.getMessage(), error);
    }
}
