/*
 * Connects the password reset screen's views to its activity. tv_code is stored as tvCode and also
 * gets a debounced listener calling getCode. tv_comment only gets a listener calling toComment.
 * unbind clears just the stored tvCode reference.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class ForgetPasswordAvtivity$$ViewBinder<T extends ForgetPasswordAvtivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the field and the listener, so the description names both.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // tv_comment has no matching field, so it is not touched in unbind.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'toComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toComment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvCode = null;
  }
}
