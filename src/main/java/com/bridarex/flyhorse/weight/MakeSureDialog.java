/*
 * A confirmation dialog built from dialog_makesure, with a content text and cancel and sure
 * buttons. With no listener set, both buttons just dismiss the dialog. Once a listener is set,
 * each button only calls onCancel or onSure, and closing the dialog is left to the listener.
 */
package com.bridarex.flyhorse.weight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridarex.flyhorse.R;

/**
 * 确认对话框：取消 / 确定
 */
public class MakeSureDialog extends Dialog {
    private final TextView tvContent;
    private final TextView tvSure;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onCancel();

        void onSure();
    }

    public MakeSureDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_makesure);
        if (getWindow() != null) {
            // Replacing the default window background with a transparent one means only the
            // layout's own views are drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tvContent = findViewById(R.id.tv_content);
        tvSure = findViewById(R.id.tv_sure);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so it must call dismiss() itself to
                // close the dialog.
                if (listener != null) {
                    listener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    /** 确定按钮的文字 */
    public void setRightText(String text) {
        tvSure.setText(text);
    }

    /**
     * Passing null restores the default where both buttons simply dismiss.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
