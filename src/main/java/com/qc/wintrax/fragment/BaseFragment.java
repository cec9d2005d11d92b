package com.qc.wintrax.fragment;

import android.support.v4.app.Fragment;

import com.qc.wintrax.WTApplication;

/**
 * Base of the main tabs' fragments: tells WTApplication which page is shown.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        WTApplication.getInstance().setOnFragmentResume(this);
    }
}
