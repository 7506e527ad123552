/*
 * Phone-number change screen. The phone passed in the intent extra "info" is prefilled, the user
 * requests an SMS code, and then submits phone plus code to update the profile on the server. Both
 * actions run the same phone checks (empty, then StringUtils.isMobile) before any request is sent.
 * A successful code request hands tvCode to a 60-second TimecountUtils. A successful update
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.bridarex.flyhorse.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.dbentity.UserBean;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.flyhorse.bean.res.UserInfoResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.utils.TimecountUtils;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.StringUtils;

import okhttp3.Call;

/**
 * 更改手机号
 */
public class VertificationPhoneActivity extends BaseActivity {
    @Bind(R.id.tv_code)
    TextView tvCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    protected void initData() {

        setHeaderMidTitle("绑定手机号码");

    }

    @Override
    protected void setData() {
        // The intent must carry extras, because getExtras() returns null without them and
        // getString would then throw.
        String phone = getIntent().getExtras().getString("info");
        setText(R.id.et_phone, phone);
    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        getVerifyCode();
    }

    @OnClick(R.id.tv_comment)
    public void comment() {
        changeUserInfo();
    }

    private void getVerifyCode() {
        String phone = getTextStr(R.id.et_phone);
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (!StringUtils.isMobile(phone)) {
            showToast("手机号码格式不正确");
        } else {
            // Validation has passed, so the request always sends a non-empty phone that isMobile
            // accepts.
            showProgressDialog("获取验证码");
            OkHttpUtils.post()
                    .url("https://app.service-host.example/feima/v1/user/send_code")
                    .addParams("phone", phone)
                    .addParams("type", DBUtils.getUserType())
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
                                // TimecountUtils receives a 60000 ms span with 1000 ms steps (60
                                // steps) and tvCode. A reply that is not successful only hides the
                                // progress dialog.
                                new TimecountUtils(60000, 1000, tvCode);
                            }
                        }
                    });
        }
    }

    /**
     * 修改
     */
    public void changeUserInfo() {
        String phone = getTextStr(R.id.et_phone);
        String code = getTextStr(R.id.et_code);
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
        } else if (!StringUtils.isMobile(phone)) {
            showToast("手机号码格式不正确");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            // The stored company name and head picture are sent along with the new phone, so the
            // stored user must exist for the request to be built.
            UserBean userInfo = DBUtils.getUserInfo();
            showProgressDialog("正在修改");
            OkHttpUtils
                    .get()
                    .url("https://app.service-host.example/feima/v1/user/updateUserDetail")
                    .addParams("token", DBUtils.getToken())
                    .addParams("type", DBUtils.getUserType())
                    .addParams("name", userInfo.getCompany_name())
                    .addParams("headPic", userInfo.getHead_pic())
                    .addParams("phone", phone)
                    .addParams("code", code)
                    .build()
                    .execute(new GenericsCallback<UserInfoResBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("修改失败，请重试");
                            hintProgressDialog();
                        }

                        @Override
                        public void onResponse(UserInfoResBean response, int id) {
                            hintProgressDialog();
                            // The server message is shown whether or not the update succeeded.
                            showToast(response.getMsg());
                            if (response.isSuccess()) {
                                // RESULT_OK is set only on success. After a failure the screen
                                // stays open so the user can retry.
                                setResult(RESULT_OK);
                                finish();
                            }

                        }
                    });
        }
    }

}
