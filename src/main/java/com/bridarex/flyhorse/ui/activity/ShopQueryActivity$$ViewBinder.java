/*
 * Binds the search box, tab strip and pager of the type query screen into the activity's fields,
 * casting each required view to the field's type. unbind nulls the same three fields so the
 * activity stops referencing those views.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.flyhorse.R;

public class ShopQueryActivity$$ViewBinder<T extends ShopQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
