/*
 * "Me" tab. On every onResume it reads the locally stored user through DBUtils.getUserInfo and
 * shows the name, phone and a round head picture. The three entries open the personal center, open
 * settings, or sign out. Sign-out posts the token to Constants.sign_out, and both callbacks then
 * call gotoLogin.
 */
package com.bridarex.flyhorse.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseFragment;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.dbentity.UserBean;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.ui.activity.PersonCenterActivity;
import com.bridarex.flyhorse.ui.activity.SettingActivity;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.manager.ImageManager;

import okhttp3.Call;

/**
 * 我的：当前用户信息、个人资料、设置、退出登录
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    /**
     * This is created in initData and used by showUserInfo to load the head picture as a circle.
     */
    private ImageManager imageManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        imageManager = new ImageManager(mContext);
    }

    @Override
    protected void setData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次可见时读取本地用户（个人资料页可能已修改）
        showUserInfo();
    }

    private void showUserInfo() {
        UserBean user = DBUtils.getUserInfo();
        // Only tvName is tested to tell whether the views are bound; tvPhone and ivHeader are
        // bound and unbound together with it. No stored user leaves the views as they were.
        if (user == null || tvName == null) {
            return;
        }
        tvName.setText(user.getFullname());
        tvPhone.setText(user.getPhone_number());
        // A null or empty head_pic leaves ivHeader showing whatever it had before.
        if (!TextUtils.isEmpty(user.getHead_pic())) {
            // The path is joined directly onto Constants.imageUrl, the same way the home banner
            // builds its URLs.
            imageManager.loadCircleImage(Constants.imageUrl + user.getHead_pic(), ivHeader);
        }
    }

    @OnClick({R.id.ll_personCenter, R.id.ll_setting, R.id.tv_signOut})
    public void setOnclick(View view) {
        // Ids not listed fall through with no action.
        switch (view.getId()) {
            case R.id.ll_personCenter:
                mActivity.startActivity(new Intent(mActivity, PersonCenterActivity.class));
                break;
            case R.id.ll_setting:
                mActivity.startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            case R.id.tv_signOut:
                signOut();
                break;
        }
    }

    /**
     * 退出登录，无论结果都回到登录页
     */
    private void signOut() {
        showProgressDialog("正在退出");
        OkHttpUtils.post()
                .url(Constants.sign_out)
                .addParams("token", DBUtils.getToken())
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        App.getInstance().gotoLogin(mActivity);
                    }

                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        // The reply body is never read.
                        hintProgressDialog();
                        App.getInstance().gotoLogin(mActivity);
                    }
                });
    }
}
