/*
 * Base screen that inflates the layout from getLayoutId, binds ButterKnife views, sets the context
 * fields and an ImageManager, and wires an optional img_left back button to finish. It then calls
 * initData and setData, in that order. Helpers cover toasts, one reusable progress dialog, text,
 * color and visibility by view id, starting activities with extras always attached, and EventBus
 * registration that is safe to repeat. onDestroy unregisters, dismisses the dialog and unbinds
 * before calling super.
 */
package com.bridarex.flyhorse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bridarex.library.manager.ImageManager;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    protected ImageManager imageManager;
    private ProgressDialog progressDialog;
    private boolean eventBusRegistered;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views that only
        // exist after inflation.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        imageManager = new ImageManager(this);
        // 标题栏返回键
        View back = findViewById(R.id.img_left);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs after binding and field setup, so subclasses can use bound views, mContext and
        // imageManager in both hooks.
        initData();
        setData();
    }

    /** 点击事件，子类按需重写 */
    public void setOnclick(View v) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String msg) {
        // Avoids showing a dialog window for an activity that is going away.
        if (isFinishing() || isDestroyed()) return;
        // Created lazily once and reused; later calls only replace the message and show it again
        // if hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hintProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss can throw IllegalArgumentException when the dialog's window is already
            // detached; the exception is swallowed.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已移除
            }
        }
    }

    public void setText(int id, String text) {
        // A missing id or a view that is not a TextView is ignored silently; getTextStr returns ""
        // in the same cases.
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** 取控件文字（去首尾空格） */
    public String getTextStr(int id) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        return "";
    }

    public void setHeaderMidTitle(String title) {
        // Works only if the layout contains a TextView with id tv_title.
        setText(R.id.tv_title, title);
    }

    public void setViewVisiable(int id, int visibility) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * colorRes is a color resource id, resolved through ContextCompat, not an ARGB value.
     */
    public void setTextColor(int id, int colorRes) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /** 总会带上extras，调用方没给时是空Bundle */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(buildIntent(cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(buildIntent(cls, bundle), requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle == null ? new Bundle() : bundle);
        return intent;
    }

    public void registerEventBus(boolean register) {
        // The flag makes repeated calls with the same argument no-ops, so the subscriber is never
        // registered twice or unregistered when not registered.
        if (register && !eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        } else if (!register && eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, so no events or dialogs reach a destroyed screen.
        registerEventBus(false);
        hintProgressDialog();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
