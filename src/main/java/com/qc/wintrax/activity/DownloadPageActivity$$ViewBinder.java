/*
 * Attaches DownloadPageActivity's fields to views looked up by id in source and wires the back and
 * start buttons to target.onClick. Each lookup is required, so a layout lacking any of the five
 * ids fails with the given description. unbind clears all five fields so the activity no longer
 * holds its views.
 */
package com.qc.wintrax.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class DownloadPageActivity$$ViewBinder<T extends com.qc.wintrax.activity.DownloadPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // back_iv is both stored in a field and given a click listener, so one lookup serves both, as
    // the description string says.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClick, which then
    // tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.start_view, "field 'startView' and method 'onClick'");
    target.startView = finder.castView(view, R.id.start_view, "field 'startView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_download_page, "field 'activityDownloadPage'");
    target.activityDownloadPage = finder.castView(view, R.id.activity_download_page, "field 'activityDownloadPage'");
    view = finder.findRequiredView(source, R.id.btn_name, "field 'button'");
    target.button = finder.castView(view, R.id.btn_name, "field 'button'");
    view = finder.findRequiredView(source, R.id.roundProgressBar2, "field 'prgBar'");
    target.prgBar = finder.castView(view, R.id.roundProgressBar2, "field 'prgBar'");
  }

  /**
   * Sets only the fields to null; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.backIv = null;
    target.startView = null;
    target.activityDownloadPage = null;
    target.button = null;
    target.prgBar = null;
  }
}
