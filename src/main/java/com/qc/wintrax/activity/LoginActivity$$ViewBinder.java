/*
 * Binds the login screen's username field, password field and login button to LoginActivity's
 * fields, throwing if any id is missing from the layout, and sets them back to null on unbind.
 */
package com.qc.wintrax.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.qc.wintrax.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.login_username, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.login_userpwd, "field 'mTvPd'");
    target.mTvPd = finder.castView(view, R.id.login_userpwd, "field 'mTvPd'");
    // No click listener is bound here; LoginActivity attaches its own listener to this button in
    // onCreate.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mButton'");
    target.mButton = finder.castView(view, R.id.login_btn, "field 'mButton'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvPd = null;
    target.mButton = null;
  }
}
