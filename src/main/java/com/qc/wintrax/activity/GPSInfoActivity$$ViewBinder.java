/*
 * Binds the four TextView fields of GPSInfoActivity to views found in source and clears them
 * again. bind looks up each id with findRequiredView, which throws if the view is absent, then
 * casts it into the field; unbind nulls the same four fields so the activity no longer holds its
 * views.
 */
package com.qc.wintrax.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qc.wintrax.R;

public class GPSInfoActivity$$ViewBinder<T extends com.qc.wintrax.activity.GPSInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tv_gps_info_lon, "field 'tvGpsInfoLon'");
    target.tvGpsInfoLon = finder.castView(view, R.id.tv_gps_info_lon, "field 'tvGpsInfoLon'");
    view = finder.findRequiredView(source, R.id.tv_gps_info_lat, "field 'tvGpsInfoLat'");
    target.tvGpsInfoLat = finder.castView(view, R.id.tv_gps_info_lat, "field 'tvGpsInfoLat'");
    view = finder.findRequiredView(source, R.id.tv_gps_info_hei, "field 'tvGpsInfoHei'");
    target.tvGpsInfoHei = finder.castView(view, R.id.tv_gps_info_hei, "field 'tvGpsInfoHei'");
    // The speed field is bound to the tv_gps_info_time id, the same id its @Bind annotation names.
    view = finder.findRequiredView(source, R.id.tv_gps_info_time, "field 'tvGpsInfoSpeed'");
    target.tvGpsInfoSpeed = finder.castView(view, R.id.tv_gps_info_time, "field 'tvGpsInfoSpeed'");
  }

  @Override public void unbind(T target) {
    target.tvGpsInfoLon = null;
    target.tvGpsInfoLat = null;
    target.tvGpsInfoHei = null;
    target.tvGpsInfoSpeed = null;
  }
}
