/*
 * Attaches EventInfoActivity's fields to views looked up by id in source and routes back and
 * download taps to target.onClick. Each lookup is required, so a layout lacking any of the five
 * ids fails with the given description. unbind clears all five fields so the activity no longer
 * holds its views.
 */
package com.qc.wintrax.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class EventInfoActivity$$ViewBinder<T extends com.qc.wintrax.activity.EventInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.download_tv, "field 'downloadTv' and method 'onClick'");
    target.downloadTv = finder.castView(view, R.id.download_tv, "field 'downloadTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
  }

  /**
   * Only the fields are cleared; listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.backIv = null;
    target.downloadTv = null;
    target.titleView = null;
    target.content = null;
    target.iv = null;
  }
}
