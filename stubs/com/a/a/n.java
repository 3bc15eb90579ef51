/*
 * Stand-in for Volley's RequestQueue, under its obfuscated name, handing on to the real one.
 */
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class n {

    private final RequestQueue queue;

    public n(RequestQueue queue) {
        this.queue = queue;
    }

    /** Adds the request to the queue. */
    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
