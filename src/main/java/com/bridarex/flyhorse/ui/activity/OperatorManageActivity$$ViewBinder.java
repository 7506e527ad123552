/*
 * Fills OperatorManageActivity's list, empty view and search field, and connects the add button;
 * unbind later drops the three view references.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

/**
 * Binds the list, the empty view and the search field, and wires tv_addManager to addOperator.
 * findRequiredView fails if any id is missing.
 */
public class OperatorManageActivity$$ViewBinder<T extends com.bridarex.flyhorse.ui.activity.OperatorManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    // castView casts the found view to the field's declared type, LRecyclerView here.
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    // The listener is debounced, so rapid repeat taps do not each open the add screen.
    view = finder.findRequiredView(source, R.id.tv_addManager, "method 'addOperator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOperator();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only these three fields are reset; the add button keeps its listener.
    target.listview = null;
    target.emptyView = null;
    target.etContent = null;
  }
}
