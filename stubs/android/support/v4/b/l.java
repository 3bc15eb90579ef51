/*
 * Stand-in for the support library's Fragment, under its obfuscated name. It maps the calls the app
 * makes onto the platform's android.app.Fragment, whose lifecycle calls the app's overrides.
 */
package android.support.v4.b;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.e;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** The fragment's view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    /** Called on create. */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        o();
    }

    /** Called on resume. */
    public void o() {
    }

    @Override
    public void onPause() {
        super.onPause();
        p();
    }

    /** Called on pause. */
    public void p() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        d();
    }

    /** Called on destroy. */
    public void d() {
    }

    /** Sets the arguments. */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** The arguments. */
    public Bundle g() {
        return getArguments();
    }

    /** The context: the activity that holds the fragment. */
    public Context h() {
        return getActivity();
    }

    /** The activity that holds the fragment. */
    public e i() {
        return (e) getActivity();
    }

    public Resources j() {
        return getResources();
    }
}
