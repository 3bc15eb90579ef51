/*
 * Stand-in for Volley's Response, under its obfuscated name: its two listeners.
 */
package com.a.a;

public class o {

    /** Gets the response. */
    public interface b<T> {
        void a(T response);
    }

    /** Gets the error. */
    public interface a {
        void a(t error);
    }
}
