/*
 * Inflates the static about layout as this fragment's view, without attaching it to the container;
 * the fragment loads no data and keeps no state of its own.
 */
package com.renrivel.bahubalitwohindi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrivel.bahubalitwohindi.R;

public class AboutFragment extends Fragment
{
    public AboutFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_govinda, container, false);

        return rootView;
    }



}
