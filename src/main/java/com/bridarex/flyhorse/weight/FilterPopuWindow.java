/*
 * A drop-down filter panel built on a PopupWindow. Its one FrameLayout holds every registered
 * content view, and the matching title and arrow views are kept in parallel lists at the same
 * index. showIndexView shows one content, hides the rest, restyles the titles and arrows, and
 * shows the popup under the anchor. Every dismissal, including by an outside touch, runs the
 * OnDismissListener, which resets showIndex to -1 and restores all titles. addFilterView and
 * setShowAsDropDownView must both be called before the first showIndexView.
 */
package com.bridarex.flyhorse.weight;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridarex.flyhorse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选下拉框：每个筛选项一个标题、一个箭头、一块内容，同一时间只显示一块
 */
public class FilterPopuWindow {
    private final Activity activity;
    private final FrameLayout container;
    private final PopupWindow popupWindow;
    /**
     * contents, titles, arrows and titleColors all grow together in addFilterView, so index i in
     * each list is the same filter; titles and arrows may hold null.
     */
    private final List<View> contents = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<ImageView> arrows = new ArrayList<>();
    /** 标题原来的文字颜色 */
    private final List<ColorStateList> titleColors = new ArrayList<>();
    private View anchor;
    /**
     * -1 means nothing is chosen; markTitles then matches no index and treats every title as
     * unselected.
     */
    private int showIndex = -1;

    public FilterPopuWindow(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.white)));
        popupWindow.setFocusable(true);
        // With focusable and outside-touchable set, a tap outside or the back key closes the
        // popup, which fires the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showIndex = -1;
                markTitles();
            }
        });
    }

    public void addFilterView(View content, TextView title, ImageView arrow) {
        content.setVisibility(View.GONE);
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contents.add(content);
        titles.add(title);
        arrows.add(arrow);
        // Each title's own colors are saved before any restyling so markTitles can restore them; a
        // null title stores null.
        titleColors.add(title == null ? null : title.getTextColors());
    }

    /** 下拉框显示在这个控件下面 */
    public void setShowAsDropDownView(View view) {
        anchor = view;
    }

    /** 显示第index块内容；再次点同一块则收起 */
    public void showIndexView(int index) {
        // Example: with index 1 open, tapping index 1 again closes the popup, while tapping index
        // 2 only swaps the visible content without reshowing the popup.
        if (popupWindow.isShowing() && index == showIndex) {
            disMiss();
            return;
        }
        showIndex = index;
        for (int i = 0; i < contents.size(); i++) {
            // An index outside 0..size-1 hides every content but still stores showIndex and shows
            // an empty popup.
            contents.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        markTitles();
        // This is skipped when the popup is already showing, so only the content swaps. It is also
        // skipped while the activity is finishing, when showing a new window is no longer allowed.
        if (!popupWindow.isShowing() && !activity.isFinishing()) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    /** 选中的标题用主色，箭头朝上 */
    private void markTitles() {
        int selectColor = ContextCompat.getColor(activity, R.color.appColor);
        // The loop covers every title, so running it after showIndex is set to -1 resets them all.
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == showIndex;
            TextView title = titles.get(i);
            if (title != null) {
                title.setSelected(selected);
                if (selected) {
                    title.setTextColor(selectColor);
                } else if (titleColors.get(i) != null) {
                    title.setTextColor(titleColors.get(i));
                }
            }
            ImageView arrow = arrows.get(i);
            if (arrow != null) {
                arrow.setRotation(selected ? 180 : 0);
            }
        }
    }

    public void setSelectText(int index, String text) {
        // titles.get throws IndexOutOfBoundsException for an index that was never added; a null
        // title is skipped.
        TextView title = titles.get(index);
        if (title != null) {
            title.setText(text);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void disMiss() {
        // This guard means disMiss on a hidden popup does nothing and fires no dismiss listener.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
