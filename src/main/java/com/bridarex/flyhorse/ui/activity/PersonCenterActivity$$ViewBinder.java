/*
 * Binds the person-center screen's views to its activity. bind finds each required view by id in
 * the source and casts the header image and phone row into ivHeader and llPhone. It also gives the
 * phone row, header-image row and comment view debounced click listeners, and each of them calls
 * target.setOnclick. unbind nulls the two fields so the activity stops holding those views.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'setOnclick'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    // The header-image row and comment view get a listener but no field, which is why unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_headerimg, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'setOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivHeader = null;
    target.llPhone = null;
  }
}
