/*
 * Binds the code button into tvCode and attaches debounced click listeners: the code view calls
 * getCode and the confirm view calls comment. Only tvCode is held in a field, so unbind clears
 * just that one.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class VertificationPhoneActivity$$ViewBinder<T extends VertificationPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvCode = null;
  }
}
