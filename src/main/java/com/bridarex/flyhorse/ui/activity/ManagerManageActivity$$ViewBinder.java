/*
 * Binds ManagerManageActivity. The list, its empty-state layout and the search field are looked up
 * and cast to their field types, and the add button is wired to addManager through a debouncing
 * listener. unbind clears all three field references, so they must not be used after the activity
 * is unbound.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class ManagerManageActivity$$ViewBinder<T extends ManagerManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_addManager, "method 'addManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addManager();
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.emptyView = null;
    target.etContent = null;
  }
}
