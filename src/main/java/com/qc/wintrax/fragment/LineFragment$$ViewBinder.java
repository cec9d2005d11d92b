/*
 * Attaches LineFragment's view fields and click handling to an inflated layout, and detaches them
 * again. ButterKnife.bind(this, view) in LineFragment.onCreateView reaches bind. For each id, bind
 * looks the view up in source, casts it to the field's declared type and stores it in the
 * fragment. Five of those views also forward their clicks to the fragment's single onClick(View).
 * unbind is reached from ButterKnife.unbind in onDestroyView and nulls the same fields, so the
 * fragment must not touch them after that point.
 */
package com.qc.wintrax.fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.qc.wintrax.R;
import com.qc.wintrax.me.EditLinerLayout;

/**
 * T is bounded by LineFragment so the binder can write the fragment's package-private fields
 * directly. Those fields therefore cannot become private.
 */
public class LineFragment$$ViewBinder<T extends LineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: if the layout lacks one of these ids, findRequiredView throws,
   * and the description string names the field in the error. A new bound field needs both a lookup
   * here and a reset in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_imge, "field 'backImge' and method 'onClick'");
    target.backImge = finder.castView(view, R.id.back_imge, "field 'backImge'");
    // The debouncing wrapper ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick once. The clicked view is passed on, and onClick tells the icons apart by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_edit, "field 'titleEdit'");
    target.titleEdit = finder.castView(view, R.id.title_edit, "field 'titleEdit'");
    view = finder.findRequiredView(source, R.id.toal_time, "field 'toalTime'");
    target.toalTime = finder.castView(view, R.id.toal_time, "field 'toalTime'");
    view = finder.findRequiredView(source, R.id.distance_txt, "field 'distanceTxt'");
    target.distanceTxt = finder.castView(view, R.id.distance_txt, "field 'distanceTxt'");
    view = finder.findRequiredView(source, R.id.speed_txt, "field 'speedTxt'");
    target.speedTxt = finder.castView(view, R.id.speed_txt, "field 'speedTxt'");
    view = finder.findRequiredView(source, R.id.elevation_img, "field 'elevationImg' and method 'onClick'");
    target.elevationImg = finder.castView(view, R.id.elevation_img, "field 'elevationImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map view gets no listener here; LineFragment forwards the map's lifecycle calls itself.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.start_img, "field 'startImg' and method 'onClick'");
    target.startImg = finder.castView(view, R.id.start_img, "field 'startImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_img, "field 'cancelImg' and method 'onClick'");
    target.cancelImg = finder.castView(view, R.id.cancel_img, "field 'cancelImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.puse_img, "field 'puseImg' and method 'onClick'");
    target.puseImg = finder.castView(view, R.id.puse_img, "field 'puseImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gn_layout, "field 'gnLayout'");
    target.gnLayout = finder.castView(view, R.id.gn_layout, "field 'gnLayout'");
    view = finder.findRequiredView(source, R.id.chronometer, "field 'chronometer'");
    target.chronometer = finder.castView(view, R.id.chronometer, "field 'chronometer'");
    view = finder.findRequiredView(source, R.id.haiba_txt, "field 'haibaTxt'");
    target.haibaTxt = finder.castView(view, R.id.haiba_txt, "field 'haibaTxt'");
    view = finder.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = finder.castView(view, R.id.txt_location, "field 'txtLocation'");
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
    view = finder.findRequiredView(source, R.id.layout2, "field 'layout2'");
    target.layout2 = finder.castView(view, R.id.layout2, "field 'layout2'");
    view = finder.findRequiredView(source, R.id.layout3, "field 'layout3'");
    target.layout3 = finder.castView(view, R.id.layout3, "field 'layout3'");
    view = finder.findRequiredView(source, R.id.layout4, "field 'layout4'");
    target.layout4 = finder.castView(view, R.id.layout4, "field 'layout4'");
    view = finder.findRequiredView(source, R.id.layout5, "field 'layout5'");
    target.layout5 = finder.castView(view, R.id.layout5, "field 'layout5'");
    // The layout id locals is stored in the field txtLoacl; trace this view by its id, since the
    // two names differ.
    view = finder.findRequiredView(source, R.id.locals, "field 'txtLoacl'");
    target.txtLoacl = finder.castView(view, R.id.locals, "field 'txtLoacl'");
    view = finder.findRequiredView(source, R.id.rel_title, "field 'relTitle'");
    target.relTitle = finder.castView(view, R.id.rel_title, "field 'relTitle'");
    view = finder.findRequiredView(source, R.id.layout_intercepet, "field 'interLayout'");
    target.interLayout = finder.castView(view, R.id.layout_intercepet, "field 'interLayout'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   * LineFragment.onDestroy runs after this and finds mapView already null.
   */
  @Override public void unbind(T target) {
    target.backImge = null;
    target.titleEdit = null;
    target.toalTime = null;
    target.distanceTxt = null;
    target.speedTxt = null;
    target.elevationImg = null;
    target.mapView = null;
    target.startImg = null;
    target.cancelImg = null;
    target.puseImg = null;
    target.gnLayout = null;
    target.chronometer = null;
    target.haibaTxt = null;
    target.txtLocation = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.txtLoacl = null;
    target.relTitle = null;
    target.interLayout = null;
  }
}
