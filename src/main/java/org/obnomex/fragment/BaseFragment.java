/*
 * Gives fragments the hosting activity as mContext once attached. It also provides two empty
 * hooks, onBindView and onBindEvent, which subclasses such as EarnFragment override and call in
 * that order.
 */
package org.obnomex.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment base: keeps the hosting activity as mContext; subclasses find their views in
 * onBindView and attach listeners in onBindEvent.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    protected void onBindView(View v) {
    }

    protected void onBindEvent() {
    }
}
