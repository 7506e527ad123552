/*
 * Binds the fragment's two RecyclerView fields to the views with ids listview_left and
 * listview_right, failing through findRequiredView if either is missing. unbind nulls both fields
 * so the fragment stops holding the views.
 */
package com.bridarex.flyhorse.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.flyhorse.R;

public class ShopQueryFragment$$ViewBinder<T extends ShopQueryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_left, "field 'listviewLeft'");
    target.listviewLeft = finder.castView(view, R.id.listview_left, "field 'listviewLeft'");
    view = finder.findRequiredView(source, R.id.listview_right, "field 'listviewRight'");
    target.listviewRight = finder.castView(view, R.id.listview_right, "field 'listviewRight'");
  }

  @Override public void unbind(T target) {
    target.listviewLeft = null;
    target.listviewRight = null;
  }
}
