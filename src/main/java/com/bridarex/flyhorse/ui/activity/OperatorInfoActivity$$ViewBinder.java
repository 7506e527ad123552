/*
 * Connects OperatorInfoActivity to its layout. bind looks up the header image into ivHeader and
 * gives the disable, enable and call buttons debounced click listeners. Each listener forwards the
 * clicked view to setOnclick, which tells the buttons apart by id.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class OperatorInfoActivity$$ViewBinder<T extends com.bridarex.flyhorse.ui.activity.OperatorInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    // All three buttons share one handler, so setOnclick needs a case for each of these ids.
    view = finder.findRequiredView(source, R.id.tv_unEnable, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enable, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listeners stay on their views.
    target.ivHeader = null;
  }
}
