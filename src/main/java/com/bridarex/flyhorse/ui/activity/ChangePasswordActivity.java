/*
 * Lets the user change their password. comment() reads three text fields and checks them in order.
 * Only when every check passes does it post the old and new password, with the stored token and
 * user type, to Constants.changePassword. The progress dialog opened before the request is closed
 * in both callbacks. A need-login reply goes to App.getInstance().gotoLogin; any other reply shows
 * the server message, and the screen finishes only on success.
 */
package com.bridarex.flyhorse.ui.activity;

import android.text.TextUtils;

import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import okhttp3.Call;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepassword;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("修改密码");
    }

    @Override
    protected void setData() {

    }

    /**
     * Checks stop at the first one that fails, so each tap shows at most one toast. Example: old
     * password filled, new "abc", confirm "abd" fails only the last check, which shows the
     * mismatch toast and sends no request.
     */
    @OnClick(R.id.tv_comment)
    public void comment() {
        String oldPassword = getTextStr(R.id.et_oldPassword);
        String password = getTextStr(R.id.et_password);
        String passwordAgain = getTextStr(R.id.et_passwordAgain);
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("请输入原密码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
        } else if (TextUtils.isEmpty(passwordAgain)) {
            showToast("请确认新密码");
        } else if (!password.equals(passwordAgain)) {
            showToast("两次密码不一致");
        } else {
            showProgressDialog("正在修改");
            // Only the new password is sent; passwordAgain serves just the equality check above.
            OkHttpUtils.post()
                    .url(Constants.changePassword)
                    .addParams("token", DBUtils.getToken())
                    .addParams("type", DBUtils.getUserType())
                    .addParams("oldPassWord", oldPassword)
                    .addParams("passWord", password)
                    .id(2)
                    .build()
                    .execute(new GenericsCallback<BaseResBean>() {
                        // On a network or parse failure the user gets only a toast, and the screen
                        // stays open for a retry.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hintProgressDialog();
                            showToast("修改失败，请重试");
                        }

                        @Override
                        public void onResponse(BaseResBean response, int id) {
                            hintProgressDialog();
                            // This is checked before the message toast, so a reply that needs
                            // login skips both the toast and finish().
                            if (response.isNeedLogin()) {
                                App.getInstance().gotoLogin(mActivity);
                                return;
                            }
                            showToast(response.getMsg());
                            if (response.isSuccess()) {
                                finish();
                            }
                        }
                    });
        }
    }
}
