/*
 * Binds the HistoryFragment layout views to the fragment's fields and sends their clicks to its
 * onClick. bind looks up each required view by id in the source, casts it into the matching target
 * field, and for four of the ids attaches a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears the six view fields so the fragment stops referencing views after
 * its view is torn down.
 */
package com.qc.wintrax.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.history_txt, "field 'historyTxt'");
    target.historyTxt = finder.castView(view, R.id.history_txt, "field 'historyTxt'");
    view = finder.findRequiredView(source, R.id.line_listview, "field 'listMain'");
    target.listMain = finder.castView(view, R.id.line_listview, "field 'listMain'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nametxt' and method 'onClick'");
    target.nametxt = finder.castView(view, R.id.name_txt, "field 'nametxt'");
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, and every bound click lands in the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_img, "field 'Edit_img' and method 'onClick'");
    target.Edit_img = finder.castView(view, R.id.edit_img, "field 'Edit_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.root_linear, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.root_linear, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.rl_history, "field 'rl_history' and method 'onClick'");
    target.rl_history = finder.castView(view, R.id.rl_history, "field 'rl_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // passback_btn has no field, only a click binding, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.passback_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.historyTxt = null;
    target.listMain = null;
    target.nametxt = null;
    target.Edit_img = null;
    target.mLinearLayout = null;
    target.rl_history = null;
  }
}
