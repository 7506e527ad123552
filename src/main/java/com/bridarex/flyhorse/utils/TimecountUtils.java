/*
 * Counts down on a TextView. The constructor disables the view and starts the timer at once, each
 * tick shows the whole seconds left, and onFinish restores the label and enables the view again.
 * The passed view must be a TextView or the cast fails.
 */
package com.bridarex.flyhorse.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class TimecountUtils extends CountDownTimer {
    TextView view;

    public TimecountUtils(long millisInFuture, long countDownInterval, View tv) {
        super(millisInFuture, countDownInterval);
        view = (TextView) tv;
        view.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText((millisUntilFinished / 1000) + "秒后重试");
    }

    @Override
    public void onFinish() {
        view.setText("获取验证码");
        view.setEnabled(true);
    }
}
