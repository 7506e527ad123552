/*
 * Login screen. On start it either goes straight to the main screen when a login is already
 * stored, or fills in the saved name and password and makes the status bar transparent. login
 * checks both fields, posts them to the login service, and, for a successful response of the
 * expected user type, saves the credentials and the user record before going home. goHome finishes
 * this activity, so Back does not return to the login form.
 */
package com.bridarex.flyhorse.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.dbentity.UserBean;
import com.bridarex.flyhorse.bean.res.LoginResbean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.ui.MainActivity;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;

import okhttp3.Call;

public class LoginAvtivity extends BaseActivity {
  @Bind(R.id.rl_header) RelativeLayout rlHeader;
  @Bind(R.id.et_username) EditText etUsername;

  @Override protected int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override protected void initData() {
    // A stored login bypasses the form, so the prefill and status bar setup in the else branch are
    // skipped.
    if (DBUtils.isLogin()) {
      goHome();
    } else {
      setText(R.id.et_username, (String) SPUtils.get(mContext, "userName", ""));
      setText(R.id.et_password, (String) SPUtils.get(mContext, "password", ""));
      String s = getTextStr(R.id.et_username);
      // Moves the cursor to the end of the prefilled name; for a saved name "abc" the selection
      // index is 3.
      if (s.length() > 0) {
        etUsername.setSelection(s.length());
      }
      fullScreen();
    }
  }

  private void fullScreen() {
    // setStatusBarColor and the other transparent status bar calls exist only from API 21, so
    // older devices keep the default bar.
    if (Build.VERSION.SDK_INT >= 21) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  @Override protected void setData() {

  }

  @OnClick(R.id.tv_login) public void login() {
    String userName = getTextStr(R.id.et_username);
    String password = getTextStr(R.id.et_password);
    // The empty name is checked before the empty password, so only one prompt is shown at a time
    // and no request is sent.
    if (TextUtils.isEmpty(userName)) {
      showToast("请输入用户名");
      return;
    } else if (TextUtils.isEmpty(password)) {
      showToast("请输入密码");
      return;
    }
    showProgressDialog("登录中");
    OkHttpUtils.post().url("https://app.company.example/app/v1/user/login").addParams("user_name", userName).addParams("password", password).build()
        .execute(new GenericsCallback<LoginResbean>() {
          @Override public void onError(Call call, Exception e, int id) {
            showToast("登录失败，请重试");
            hintProgressDialog();
            LogUtils.i("e: " + e);
          }

          @Override public void onResponse(LoginResbean response, int id) {
            hintProgressDialog();
            if (response.isSuccess()) {
              UserBean data = response.getData();
              // A successful response is still rejected unless the user type equals
              // Constants.ID_JINGXIAOSHANG. Only then are the name and password written to
              // preferences, which initData reads back on the next launch.
              if (data.getUser_type() == Constants.ID_JINGXIAOSHANG) {
                SPUtils.put(mContext, "userName", userName);
                SPUtils.put(mContext, "password", password);
                DBUtils.saveUserInfo(data);
                goHome();
                showToast(response.getMsg());
              } else {
                showToast("登录失败");
              }
            } else {
              showToast(response.getMsg());
            }
          }
        });
  }

  private void goHome() {
    startActivity(MainActivity.class);
    finish();
  }

  @OnClick(R.id.tv_forgetPassword) public void forgetPassword() {
    startActivity(ForgetPasswordAvtivity.class);
  }
}
