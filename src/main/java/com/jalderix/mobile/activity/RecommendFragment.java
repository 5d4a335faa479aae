/*
 * Builds the recommend tab's view from the shared fragment_tab layout, titled tab_recmd, with this
 * fragment as the title bar's click listener.
 */
package com.jalderix.mobile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.call.yikala.R;
import com.jalderix.mobile.base.BaseFragment;

/** A tab of MainTabActivity: its title bar. */
public class RecommendFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False: the fragment manager attaches the returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        setTitle(view, R.string.tab_recmd, 0, 0, this);
        return view;
    }
}
