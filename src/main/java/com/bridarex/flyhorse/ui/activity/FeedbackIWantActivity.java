/*
 * Sends a feedback text. submit() rejects empty content, then posts it to Constants.addFeedBack
 * with the stored token and user type while a progress dialog is shown. A need-login reply goes to
 * App.getInstance().gotoLogin instead; otherwise the server message is shown.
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
 * 我要反馈，成功后返回RESULT_OK让反馈列表刷新
 */
public class FeedbackIWantActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_iwant;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("我要反馈");
    }

    @Override
    protected void setData() {

    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        String content = getTextStr(R.id.et_content);
        // TextUtils.isEmpty treats both null and "" as empty; text made only of spaces passes and
        // is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        showProgressDialog("正在提交");
        OkHttpUtils.post()
                .url(Constants.addFeedBack)
                .addParams("token", DBUtils.getToken())
                .addParams("type", DBUtils.getUserType())
                .addParams("content", content)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is closed before the toast; the screen stays open so the text
                        // typed so far is kept.
                        hintProgressDialog();
                        showToast("提交失败，请重试");
                    }

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.isNeedLogin()) {
                            App.getInstance().gotoLogin(mActivity);
                            return;
                        }
                        // The server message is shown for both success and failure replies.
                        showToast(response.getMsg());
                        if (response.isSuccess()) {
                            // This must come before finish() for the result code to reach the
                            // caller.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
