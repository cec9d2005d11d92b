/*
 * Binds seven SigterActivity views by id into its fields: the title bar, four text inputs, a
 * button and a check box. No click listeners are attached here, so this binder gives cancle_btn no
 * handler. Each lookup is required, so bind fails on the first id absent from the layout. unbind
 * drops all seven references.
 */
package com.qc.wintrax.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.qc.wintrax.R;

public class SigterActivity$$ViewBinder<T extends SigterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. If one fails, the fields bound before it stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_home, "field 'titleHome'");
    target.titleHome = finder.castView(view, R.id.title_home, "field 'titleHome'");
    view = finder.findRequiredView(source, R.id.account_et, "field 'accountEt'");
    target.accountEt = finder.castView(view, R.id.account_et, "field 'accountEt'");
    view = finder.findRequiredView(source, R.id.authcode_et, "field 'authcodeEt'");
    target.authcodeEt = finder.castView(view, R.id.authcode_et, "field 'authcodeEt'");
    view = finder.findRequiredView(source, R.id.newpassword_et, "field 'newpasswordEt'");
    target.newpasswordEt = finder.castView(view, R.id.newpassword_et, "field 'newpasswordEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.cancle_btn, "field 'cancleBtn'");
    target.cancleBtn = finder.castView(view, R.id.cancle_btn, "field 'cancleBtn'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.titleHome = null;
    target.accountEt = null;
    target.authcodeEt = null;
    target.newpasswordEt = null;
    target.passwordEt = null;
    target.cancleBtn = null;
    target.checkBox = null;
  }
}
