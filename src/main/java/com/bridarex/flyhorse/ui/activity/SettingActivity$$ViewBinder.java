/*
 * Wires four rows of the settings screen to one click handler on the activity. bind looks up each
 * required view in the source and attaches a debouncing listener that passes the clicked view to
 * target.setOnclick, which then picks an action by the view's id.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the description string in its error when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.ll_changePassword, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_version, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_feedback, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_clearCatch, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  /**
   * No view was stored in a field during bind, so there is nothing to reset here.
   */
  @Override public void unbind(T target) {
  }
}
