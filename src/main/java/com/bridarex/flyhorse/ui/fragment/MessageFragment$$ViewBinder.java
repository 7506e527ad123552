/*
 * Binds MessageFragment's tvCount, listview and emptyView fields to their layout ids. Each lookup
 * goes through findRequiredView, so a missing id fails at bind time, and castView casts to the
 * field's declared type. unbind sets all three back to null, and MessageFragment's late callbacks
 * check for that null.
 */
package com.bridarex.flyhorse.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.flyhorse.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  /**
   * After this, the null checks on tvCount and emptyView in MessageFragment make late callbacks
   * return early.
   */
  @Override public void unbind(T target) {
    target.tvCount = null;
    target.listview = null;
    target.emptyView = null;
  }
}
