/*
 * Builds a full-width bottom popup in code: a white vertical layout with a confirm text view above
 * a DatePicker. Clicking the confirm view reads the picker, reports the date to the registered
 * OnCheckListener if there is one, and then dismisses. Every dismissal, whether by confirm, a back
 * press or an outside touch, resets the activity window alpha to 1. Callers construct it, may set
 * a listener, and then call showAsBottom.
 */
package com.bridarex.library.View.Popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部弹出的日期选择框, 点"确定"回调所选日期 (月份 1-12) 并关闭
 */
public class DatePopuWindow extends PopupWindow {
    /**
     * Kept so that setBackgroundAlpha can reach the host window's attributes after construction.
     */
    private final Activity activity;
    private final DatePicker datePicker;
    private final TextView confirmView;
    private OnCheckListener onCheckListener;

    public DatePopuWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        confirmView = new TextView(activity);
        confirmView.setText("确定");
        confirmView.setTextSize(16);
        confirmView.setTextColor(Color.parseColor("#333333"));
        // Converts 12 dp to pixels; at density 3.0 the padding is 36 px on each side.
        int padding = (int) (12 * density);
        confirmView.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.END;
        root.addView(confirmView, confirmParams);

        datePicker = new DatePicker(activity);
        LinearLayout.LayoutParams pickerParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pickerParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(datePicker, pickerParams);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, a click only dismisses the popup.
                if (onCheckListener != null) {
                    // DatePicker months are 0-based, so adding 1 gives 1-12; picking March reports
                    // 3.
                    onCheckListener.onSelected(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a back press or a tap outside the popup dismiss
        // it, and that dismissal also runs the alpha reset below.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss path, so an activity dimmed through
                // setBackgroundAlpha is not left dimmed.
                setBackgroundAlpha(1f);
            }
        });
    }

    /** 设置所在 activity 窗口的透明度 */
    public void setBackgroundAlpha(float alpha) {
        // Reads the window's layout params, changes the alpha and writes them back; the change
        // only reaches the window through setAttributes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void showAsBottom(View parent) {
        // Anchors to the bottom of the window that holds parent, with no offset; parent only
        // identifies that window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces any earlier listener; passing null turns the callback off.
     */
    public void setonCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public View getConfirmView() {
        return confirmView;
    }

    public interface OnCheckListener {
        /** monthOfYear 为 1-12 */
        void onSelected(int year, int monthOfYear, int dayOfMonth);
    }
}
