/*
 * Binds seven views of the collect screen's layout to the fields of LineToCollectActivity and
 * wires both tab containers to the activity's onClick; unbind later clears those fields.
 * findRequiredView throws if an id is absent from the inflated layout, and castView converts the
 * found view to the field's declared type. The description strings only appear in those error
 * messages.
 */
package com.qc.wintrax.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class LineToCollectActivity$$ViewBinder<T extends LineToCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.id_tab_line_img, "field 'idTabLineImg'");
    target.idTabLineImg = finder.castView(view, R.id.id_tab_line_img, "field 'idTabLineImg'");
    view = finder.findRequiredView(source, R.id.caiji_txt, "field 'caijiTxt'");
    target.caijiTxt = finder.castView(view, R.id.caiji_txt, "field 'caijiTxt'");
    // The line tab view is both stored in a field and given a click listener, so one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.id_tab_line, "field 'idTabLine' and method 'onClick'");
    target.idTabLine = finder.castView(view, R.id.id_tab_line, "field 'idTabLine'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a rapid double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tab_lishi_img, "field 'idTabLishiImg'");
    target.idTabLishiImg = finder.castView(view, R.id.id_tab_lishi_img, "field 'idTabLishiImg'");
    view = finder.findRequiredView(source, R.id.lishi_txt, "field 'lishiTxt'");
    target.lishiTxt = finder.castView(view, R.id.lishi_txt, "field 'lishiTxt'");
    view = finder.findRequiredView(source, R.id.id_tab_history, "field 'idTabHistory' and method 'onClick'");
    target.idTabHistory = finder.castView(view, R.id.id_tab_history, "field 'idTabHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.flContent = null;
    target.idTabLineImg = null;
    target.caijiTxt = null;
    target.idTabLine = null;
    target.idTabLishiImg = null;
    target.lishiTxt = null;
    target.idTabHistory = null;
  }
}
