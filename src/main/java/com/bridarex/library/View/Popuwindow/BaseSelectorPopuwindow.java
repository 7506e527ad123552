/*
 * Full-width popup anchored to the bottom of the window, listing one text row per Selector inside
 * a ScrollView. The rows are built once in the constructor, and tapping any row only closes the
 * popup.
 */
package com.bridarex.library.View.Popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridarex.library.View.Wheel.model.selector.Selector;

import java.util.List;

/**
 * 底部弹出的选项列表, 点一项后关闭
 */
public class BaseSelectorPopuwindow extends PopupWindow {

    public BaseSelectorPopuwindow(Activity activity, List<Selector> selectors) {
        super(activity);
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // A null list yields an empty popup rather than an exception.
        if (selectors != null) {
            for (Selector selector : selectors) {
                TextView item = new TextView(activity);
                item.setText(selector.getName());
                item.setTextSize(16);
                item.setTextColor(Color.parseColor("#333333"));
                item.setGravity(Gravity.CENTER);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The ScrollView lets a long list scroll instead of growing past the screen.
        ScrollView root = new ScrollView(activity);
        root.addView(list);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events, so Back closes it; with outside touch enabled,
        // a tap outside closes it too.
        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions, PopupWindow needs a non-null background to close on an
        // outside touch or Back.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showAsBottom(View parent) {
        // parent only supplies the window; the popup sits at that window's bottom edge with no
        // offset.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
