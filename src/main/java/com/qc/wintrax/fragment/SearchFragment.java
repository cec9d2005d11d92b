/*
 * Inflates the find tab and uses the fragment itself as the click listener for five entry views.
 * onClick maps the clicked view's id to an activity class and starts that activity from the host.
 * Adding an entry needs both a setOnClickListener call in onCreateView and a case in the switch.
 */
package com.qc.wintrax.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qc.wintrax.R;
import com.qc.wintrax.activity.GPSInfoActivity;
import com.qc.wintrax.activity.LineToCollectActivity;
import com.qc.wintrax.activity.MapActivity;
import com.qc.wintrax.activity.ReleaseEventActivity;
import com.qc.wintrax.activity.SignAndSigterActivity;

/**
 * Find tab: a list of entries, each opening one of the screens that are reached from here only.
 */
public class SearchFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        view.findViewById(R.id.entry_line_collect).setOnClickListener(this);
        view.findViewById(R.id.entry_map).setOnClickListener(this);
        view.findViewById(R.id.entry_gps_info).setOnClickListener(this);
        view.findViewById(R.id.entry_release_event).setOnClickListener(this);
        view.findViewById(R.id.entry_sign).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id outside the switch, so a click on an unmatched view starts
        // nothing.
        Class<?> clazz = null;
        switch (view.getId()) {
            case R.id.entry_line_collect:
                clazz = LineToCollectActivity.class;
                break;
            case R.id.entry_map:
                clazz = MapActivity.class;
                break;
            case R.id.entry_gps_info:
                clazz = GPSInfoActivity.class;
                break;
            case R.id.entry_release_event:
                clazz = ReleaseEventActivity.class;
                break;
            case R.id.entry_sign:
                clazz = SignAndSigterActivity.class;
                break;
        }
        if (clazz != null) {
            // The new screen opens on top of the host activity, which stays in the back stack.
            startActivity(new Intent(getActivity(), clazz));
        }
    }
}
