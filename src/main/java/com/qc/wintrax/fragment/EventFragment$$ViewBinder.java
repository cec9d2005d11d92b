/*
 * Binds EventFragment's list view and search field. bind looks each view up in source by its id,
 * treating both as required, and casts it into the fragment's field. unbind sets both fields back
 * to null.
 */
package com.qc.wintrax.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.qc.wintrax.R;
import com.qc.wintrax.widget.SearchEditView;

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
  }

  /**
   * Setting both fields to null lets the fragment's reply handler tell that its views are gone.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.editSearch = null;
  }
}
