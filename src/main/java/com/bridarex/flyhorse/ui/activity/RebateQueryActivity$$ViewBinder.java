/*
 * Wires RebateQueryActivity's layout into its fields and its click handler. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. It then
 * attaches a debouncing click listener to the three clickable containers, and each listener passes
 * the clicked view to target.setOnclick. unbind only clears the seven view fields, so the click
 * listeners stay on the views.
 */
package com.bridarex.flyhorse.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.flyhorse.R;

public class RebateQueryActivity$$ViewBinder<T extends com.bridarex.flyhorse.ui.activity.RebateQueryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each find is followed at once by the cast or
        // listener that reads it.
        View view;
        // ButterKnife's findRequiredView fails with the description string when the id is absent,
        // so the layout must contain every id listed here.
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.tv_filter1, "field 'tvFilter1'");
        target.tvFilter1 = finder.castView(view, R.id.tv_filter1, "field 'tvFilter1'");
        view = finder.findRequiredView(source, R.id.iv_filter1, "field 'ivFilter1'");
        target.ivFilter1 = finder.castView(view, R.id.iv_filter1, "field 'ivFilter1'");
        view = finder.findRequiredView(source, R.id.tv_filter2, "field 'tvFilter2'");
        target.tvFilter2 = finder.castView(view, R.id.tv_filter2, "field 'tvFilter2'");
        view = finder.findRequiredView(source, R.id.iv_filter2, "field 'ivFilter2'");
        target.ivFilter2 = finder.castView(view, R.id.iv_filter2, "field 'ivFilter2'");
        view = finder.findRequiredView(source, R.id.divView, "field 'divView'");
        // divView is a plain View field, so no cast is needed.
        target.divView = view;
        // The three listeners share one handler, and setOnclick tells them apart by the clicked
        // view's id, which is why p0 is passed through.
        view = finder.findRequiredView(source, R.id.ll_right, "method 'setOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.setOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_filter1, "method 'setOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.setOnclick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_filter2, "method 'setOnclick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.setOnclick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be collected after teardown; any use of these
        // fields after unbind sees null.
        target.listview = null;
        target.emptyView = null;
        target.tvFilter1 = null;
        target.ivFilter1 = null;
        target.tvFilter2 = null;
        target.ivFilter2 = null;
        target.divView = null;
    }
}
