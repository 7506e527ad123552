/*
 * Connects the add-operator screen's views to the activity. bind looks up each required view by
 * id, then casts and stores the two image fields. It also attaches debounced click listeners that
 * call takePhoto for the header row and submit for the submit button. unbind only nulls the two
 * stored fields, so the click listeners stay on their views.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class AddOperatorActivity$$ViewBinder<T extends AddOperatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is only used in the error message that ButterKnife raises when the id
    // is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.img_left, "field 'imgLeft'");
    target.imgLeft = finder.castView(view, R.id.img_left, "field 'imgLeft'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
    target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
    // The header row is not stored in a field; it is looked up only to receive its click listener.
    view = finder.findRequiredView(source, R.id.ll_header, "method 'takePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners are not removed here, only the field references.
    target.imgLeft = null;
    target.ivHeader = null;
  }
}
