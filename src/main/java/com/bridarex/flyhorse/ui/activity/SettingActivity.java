/*
 * Settings screen that shows the current cache size and installed version, and routes four rows to
 * password change, an update check, feedback and cache clearing. setData records versionName, and
 * checkVersion later compares the server's version against it, so an update check only gives a
 * meaningful answer after setData has run. Cache clearing and the update prompt both open a
 * MakeSureDialog, and the real work happens only in its onSure callback. The progress dialog is
 * shown before each slow step and hidden in every callback of that step.
 */
package com.bridarex.flyhorse.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.VersionResBean;
import com.bridarex.flyhorse.weight.MakeSureDialog;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.AppUtils;

import okhttp3.Call;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Installed version name. It is null until setData fills it, and it is the right-hand value in
     * the version comparison.
     */
    private String versionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("设置");
    }

    @Override
    protected void setData() {
        String cacheSize = App.getInstance().getCacheSize();
        setText(R.id.tv_catch, cacheSize);
        // Kept in a field so that the check compares against the same version shown on screen.
        versionName = AppUtils.getVersionName(mContext);
        setText(R.id.tv_version, "V" + versionName);
    }

    @Override
    @OnClick({R.id.ll_changePassword, R.id.ll_version, R.id.ll_feedback, R.id.ll_clearCatch})
    public void setOnclick(View v) {
        // Each case matches one of the four ids the binder routes here. Any other id matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.ll_changePassword:
                startActivity(ChangePasswordActivity.class);
                break;

            case R.id.ll_version:
                checkVersion();
                break;

            case R.id.ll_feedback:
                startActivity(FeedbackActivity.class);
                break;

            case R.id.ll_clearCatch:
                showClearCacheWindow();
                break;
        }
    }

    //清除缓存
    private void showClearCacheWindow() {
        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
        dialog.setContent("确定要清除缓存？");
        dialog.show();
        dialog.setOnDialogClickListener(new MakeSureDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                showProgressDialog("正在清除");
                // The size is read again only after a fixed 2000 ms delay. The progress dialog,
                // the new label and the toast therefore appear two seconds after the tap, however
                // long clearCache takes.
                App.getInstance().clearCache();
                // A Handler created with no arguments posts to the looper of the thread that runs
                // onSure.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintProgressDialog();
                        setText(R.id.tv_catch, App.getInstance().getCacheSize());
                        showToast("已清空");
                    }
                }, 2000);
            }
        });
    }

    //检查版本
    public void checkVersion() {
        // Both the error and the response callback hide this dialog before doing anything else.
        showProgressDialog("正在检测");
        OkHttpUtils
                .get()
                .url("https://app.service-host.example/feima/api/v1/feima/zhijiaedition")
                .build()
                .execute(new GenericsCallback<VersionResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        showToast("检测失败，请重试");
                    }

                    @Override
                    public void onResponse(VersionResBean response, int id) {
                        hintProgressDialog();
                        // On an unsuccessful reply, only a login-required response leads anywhere
                        // (the login screen). Any other failure shows no message.
                        if (response.isSuccess()) {
                            final VersionResBean.DataBean data = response.getData();
                            String zhijia_appversion = data.getZhijia_appversion();
                            // An empty or null server version gives neither the dialog nor a
                            // toast.
                            if (!TextUtils.isEmpty(zhijia_appversion)) {
                                // A positive compareVersion result opens the upgrade dialog. Zero
                                // or a negative result shows the up-to-date toast.
                                if (AppUtils.compareVersion(zhijia_appversion, versionName) > 0) {
                                    showUpdateVersionWindow(data);
                                } else {
                                    showToast("已是最新版本");
                                }

                            }

                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().gotoLogin(mActivity);
                            }
                        }
                    }
                });
    }

    //显示更新
    private void showUpdateVersionWindow(final VersionResBean.DataBean data) {
        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
        dialog.setContent(data.getZhijia_appdescription());
        dialog.show();
        // The confirm button is relabelled 升级 for this dialog, and the server's description
        // becomes the body.
        dialog.setRightText("升级");
        dialog.setOnDialogClickListener(new MakeSureDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                // Upgrading opens the server-supplied URL with ACTION_VIEW, so whichever app
                // handles that URL does the download.
                Uri uri = Uri.parse(data.getZhijia_appurl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

}
