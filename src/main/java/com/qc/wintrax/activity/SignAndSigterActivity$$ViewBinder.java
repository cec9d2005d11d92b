/*
 * Binds the views of SignAndSigterActivity by id. The title bar and the two sign-in buttons are
 * assigned to its fields, and both buttons route clicks to the target's onClick through
 * ButterKnife's debouncing listener. bind fails when any of the three ids is missing from the
 * layout.
 */
package com.qc.wintrax.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qc.wintrax.R;

public class SignAndSigterActivity$$ViewBinder<T extends SignAndSigterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_home, "field 'titleHome'");
    target.titleHome = finder.castView(view, R.id.title_home, "field 'titleHome'");
    view = finder.findRequiredView(source, R.id.phone_btn, "field 'phoneBtn' and method 'onClick'");
    target.phoneBtn = finder.castView(view, R.id.phone_btn, "field 'phoneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_btn, "field 'weixinBtn' and method 'onClick'");
    target.weixinBtn = finder.castView(view, R.id.weixin_btn, "field 'weixinBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears only the field references; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.titleHome = null;
    target.phoneBtn = null;
    target.weixinBtn = null;
  }
}
