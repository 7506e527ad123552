/*
 * Password reset by SMS code. getCode checks the phone and asks the server to send a code; on
 * success TimecountUtils starts a countdown on tvCode. toComment validates the phone, code and
 * both passwords, then posts the reset, and the screen closes on success. Both requests send type
 * "1" with the same phone field.
 */
package com.bridarex.flyhorse.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.flyhorse.utils.TimecountUtils;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.StringUtils;

import okhttp3.Call;

/**
 * Nothing is loaded at setup; both requests start only from the two clicks.
 */
public class ForgetPasswordAvtivity extends BaseActivity {

    @Bind(R.id.tv_code)
    TextView tvCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("修改密码");
    }

    @Override
    protected void setData() {

    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        getVerifyCode();
    }

    @OnClick(R.id.tv_comment)
    public void toComment() {
        comment();
    }

    private void comment() {
        String phone = getTextStr(R.id.et_phone);
        String phoneCode = getTextStr(R.id.et_code);
        String password = getTextStr(R.id.et_password);
        String passwordAgain = getTextStr(R.id.et_passwordAgain);

        // Checks run in order and stop at the first failure. A mismatch between the two passwords
        // is checked only after both are non-empty.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!StringUtils.isMobile(phone)) {
            showToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(phoneCode)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(passwordAgain)) {
            showToast("请确认密码");
        } else {
            // A mismatch returns before any request. Both values are still sent, as passWord and
            // passWord2.
            if (!password.equals(passwordAgain)) {
                showToast("密码不一致，请重新输入");
                return;
            }

            showProgressDialog("正在注册");

            OkHttpUtils.post()
                    .url("https://app.service.example/app/v1/user/resetPassword")
                    .addParams("type", "1")
                    .addParams("phone", phone)
                    .addParams("passWord", password)
                    .addParams("passWord2", passwordAgain)
                    .addParams("code", phoneCode)
                    .build()
                    .execute(new GenericsCallback<BaseResBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hintProgressDialog();
                            showToast("修改失败，请重试");
                        }

                        @Override
                        public void onResponse(BaseResBean response, int id) {
                            hintProgressDialog();
                            showToast(response.getMsg());
                            // On failure the screen stays open so the user can correct the form;
                            // the server message has already been shown.
                            if (response.isSuccess()) {
                                finish();
                            }
                        }
                    });
        }
    }


    private void getVerifyCode() {
        String phoneStr = getTextStr(R.id.et_phone);
        // The same phone checks as the reset form run before any code is requested.
        if (TextUtils.isEmpty(phoneStr)) {
            showToast("请输入手机号");
        } else if (!StringUtils.isMobile(phoneStr)) {
            showToast("手机号码格式不正确");
        } else {
            showProgressDialog("获取验证码");
            OkHttpUtils.post()
                    .url("https://app.service.example/app/v1/user/send_code")
                    .addParams("phone", phoneStr)
                    .addParams("type", "1")
                    .build()
                    .execute(new GenericsCallback<BaseResBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hintProgressDialog();
                            showToast("获取验证码失败，请重试");
                        }

                        @Override
                        public void onResponse(BaseResBean response, int id) {
                            hintProgressDialog();
                            if (response.isSuccess()) {
                                // The countdown is created with 60000 ms in total and ticks every
                                // 1000 ms on tvCode. A non-success response only closes the
                                // dialog, with no toast.
                                new TimecountUtils(60000L, 1000, tvCode);
                            }
                        }
                    });
        }
    }
}
