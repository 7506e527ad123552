package com.bridarex.flyhorse.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'setOnclick'");
    target.llHome = finder.castView(view, R.id.ll_home, "field 'llHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'setOnclick'");
    target.llMessage = finder.castView(view, R.id.ll_message, "field 'llMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'setOnclick'");
    target.llMine = finder.castView(view, R.id.ll_mine, "field 'llMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
  }

  @Override
  public void unbind(T target) {
    target.llHome = null;
    target.llMessage = null;
    target.llMine = null;
    target.tv_message = null;
  }
}
