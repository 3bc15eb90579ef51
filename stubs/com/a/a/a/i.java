/*
 * Stand-in for Volley's StringRequest, under its obfuscated name, handing on to the real Volley. The
 * form parameters come from n(), and the listeners get the body or the error.
 */
package com.a.a.a;

import com.a.a.d;
import com.a.a.o;
import com.a.a.t;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class i extends StringRequest {

    public i(int method, String url, final o.b<String> listener, final o.a errorListener) {
        super(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new t(error));
            }
        });
    }

    /** The form parameters. */
    protected Map<String, String> n() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return n();
    }

    /** Sets the retry policy. */
    public void a(d retryPolicy) {
        setRetryPolicy(retryPolicy);
    }
}
