/*
 * Binds ReleaseEventActivity's five view fields through ButterKnife: each id is looked up as a
 * required view and cast to its field's type. back_iv and link_txt also get a debouncing listener
 * that forwards to the target's onClick(View). unbind sets all five fields back to null.
 */
package com.qc.wintrax.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class ReleaseEventActivity$$ViewBinder<T extends com.qc.wintrax.activity.ReleaseEventActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // title_view and map_view are bound as fields only, with no listener; map_view is cast to
    // whatever type the target declares for mapView.
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.link_txt, "field 'linkTxt' and method 'onClick'");
    target.linkTxt = finder.castView(view, R.id.link_txt, "field 'linkTxt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The layout root is looked up by its own id like any child, so that id must be present in the
    // inflated source.
    view = finder.findRequiredView(source, R.id.activity_release_event, "field 'activityReleaseEvent'");
    target.activityReleaseEvent = finder.castView(view, R.id.activity_release_event, "field 'activityReleaseEvent'");
  }

  @Override public void unbind(T target) {
    target.backIv = null;
    target.titleView = null;
    target.mapView = null;
    target.linkTxt = null;
    target.activityReleaseEvent = null;
  }
}
