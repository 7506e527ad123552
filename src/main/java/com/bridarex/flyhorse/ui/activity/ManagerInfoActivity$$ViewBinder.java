/*
 * Binds ManagerInfoActivity. The header image field is looked up, and the disable, enable and call
 * buttons all share one handler, setOnclick, which receives the clicked view and branches on its
 * id. unbind clears only the image field.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class ManagerInfoActivity$$ViewBinder<T extends ManagerInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    // Each lookup fails with its description if the id is missing. Each button gets its own
    // debouncing listener, so a rapid repeat tap is dropped.
    view = finder.findRequiredView(source, R.id.tv_unEnable, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enable, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivHeader = null;
  }
}
