/*
 * Connects MapActivity's layout to its fields. bind looks up the map, distance text, name input
 * and two buttons by resource id, and casts each one into the matching target field. It routes
 * clicks on both buttons through a debouncing listener to target.onClick. unbind clears the same
 * five fields so the activity no longer holds those views.
 */
package com.qc.wintrax.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.qc.wintrax.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws with the given description when an id is absent from
   * source, so every field is non-null once bind returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.distance_view, "field 'distanceView'");
    target.distanceView = finder.castView(view, R.id.distance_view, "field 'distanceView'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
    target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
    view = finder.findRequiredView(source, R.id.stop_btn, "field 'stopBtn' and method 'onClick'");
    target.stopBtn = finder.castView(view, R.id.stop_btn, "field 'stopBtn'");
    // Both buttons share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_puse_btn, "field 'startPuseBtn' and method 'onClick'");
    target.startPuseBtn = finder.castView(view, R.id.start_puse_btn, "field 'startPuseBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mapView = null;
    target.distanceView = null;
    target.nameEt = null;
    target.stopBtn = null;
    target.startPuseBtn = null;
  }
}
