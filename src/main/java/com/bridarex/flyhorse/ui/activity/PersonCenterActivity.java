/*
 * Shows and edits the signed-in user's profile. setData fetches the user's details, saves them
 * through DBUtils, rereads them and fills the name fields, the phone and a circular avatar.
 * Tapping the avatar row opens a photo picker; the chosen photo is compressed and uploaded, and
 * the returned server path is kept in headerPicUrl. changeUserInfo later sends that path with the
 * name and phone, then reloads. Tapping the phone row opens a verification screen for a result,
 * and an OK result triggers another reload.
 */
package com.bridarex.flyhorse.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.dbentity.UserBean;
import com.bridarex.flyhorse.bean.res.FileResbean;
import com.bridarex.flyhorse.bean.res.UserInfoResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.BitmapUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.StringUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;

//个人中心
public class PersonCenterActivity extends BaseActivity {
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    /**
     * Relative avatar path, set by a profile load or a successful upload; a new avatar only
     * reaches the profile when changeUserInfo sends it as headPic.
     */
    private String headerPicUrl = "";
    /**
     * Last phone that passed StringUtils.isMobile during a load; it is passed as "info" to the
     * verification screen and stays empty until then.
     */
    private String phoneNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_persionalcenter;
    }


    /**
     * Reloads the profile on any RESULT_OK without checking requestCode; in this activity only the
     * phone verification screen is started for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
            getUserInfo();
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("个人资料");
    }

    @Override
    protected void setData() {
        getUserInfo();
    }

    @Override
    @OnClick({R.id.tv_comment, R.id.ll_headerimg, R.id.ll_phone})
    public void setOnclick(View view) {
        // The same handler serves all three bound views, so each id routes to its own flow.
        switch (view.getId()) {
            case R.id.tv_comment:
                changeUserInfo();
                break;
            case R.id.ll_headerimg:
                openGallery();
                break;
            case R.id.ll_phone:
                Bundle bundle = new Bundle();
                bundle.putString("info", phoneNumber);
                // Request code 0; the result arrives in onActivityResult.
                startActivityForResult(VertificationPhoneActivity.class, bundle, 0);
                break;
            default:
                break;
        }

    }

    private void openGallery() {
        // The callback receives REQUEST_CODE_PHOTO back as reqeustCode but never checks it.
        GalleryFinal.openGallerySingle(Constants.REQUEST_CODE_PHOTO, mOnHanlderResultCallback);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty pick is ignored, and only the first entry's path is used.
            if (resultList == null || resultList.size() == 0)
                return;
            LogUtils.i("resultList:" + resultList.get(0).getPhotoPath());
            final String photoPath = resultList.get(0).getPhotoPath();
            showProgressDialog("正在上传");
            // The upload starts 200 ms after the progress dialog is requested, posted through a
            // Handler on the current thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    upLoad(photoPath);
                }
            }, 200);

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker failures only show the message; no dialog has been opened yet, so none needs
            // dismissing.
            showToast(errorMsg);
        }
    };

    private void upLoad(final String photoPath) {
        // The compressed copy is sent, always as part "file" named always.jpg, whatever the source
        // format.
        String imagePath = BitmapUtils.getCompressImagePath(mContext, photoPath);
        OkHttpUtils
                .post()
                .url("https://app.company.example/api/upload/uploadFile")
                .addFile("file", "always.jpg", new File(imagePath))
                .build()
                .execute(new GenericsCallback<FileResbean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("UpLoad", "Exception: " + e.toString());
                        showToast("上传失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(FileResbean bean, int id) {
                        // The dialog closes and the server message shows on both outcomes; on
                        // success the preview loads the local photo, while headerPicUrl takes the
                        // server path.
                        hintProgressDialog();
                        showToast(bean.getMsg());
                        if (bean.isSuccess()) {
                            headerPicUrl = bean.getPath();
                            imageManager.loadCircleLocalImage(photoPath, ivHeader);
                        }
                    }
                });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Sends the stored token and user type; on success the fetched user is saved to the
        // database and reread before the views are filled.
        OkHttpUtils.get()
                .url("https://app.company.example/api/v1/user/getUserDetail")
                .addParams("token", DBUtils.getToken())
                .addParams("type", DBUtils.getUserType())
                .build()
                .execute(new GenericsCallback<UserInfoResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                    }

                    @Override
                    public void onResponse(UserInfoResBean response, int id) {
                        if (response.isSuccess()) {
                            UserBean userInfo = response.getData();
                            // Copies the stored token onto the fetched user so the saved record
                            // keeps it.
                            userInfo.setToken(DBUtils.getToken());
                            DBUtils.saveUserInfo(userInfo);
                            UserBean data = DBUtils.getUserInfo();
                            setText(R.id.et_name, data.getCompany_name());
                            setText(R.id.tv_level, data.getFullname());
                            String phone = data.getPhone_number();
                            // A missing or malformed phone leaves tv_phone and phoneNumber at
                            // their previous values.
                            if (!TextUtils.isEmpty(phone) && StringUtils.isMobile(phone)) {
                                phoneNumber = data.getPhone_number();
                                setText(R.id.tv_phone, data.getPhone_number());
                            }
                            headerPicUrl = data.getHead_pic();
                            imageManager.loadCircleImage("https://app.company.example" + headerPicUrl, ivHeader);
                        } else {
                            // A failed response only redirects to login when isNeedLogin is true;
                            // otherwise nothing is shown.
                            if (response.isNeedLogin())
                                App.getInstance().gotoLogin(mActivity);
                        }
                    }
                });
    }

    /**
     * 上传用户信息
     */
    public void changeUserInfo() {
        // The phone is read from tv_phone's displayed text, not from phoneNumber.
        String companyName = getTextStr(R.id.et_name);
        String phone = getTextStr(R.id.tv_phone);
        if (TextUtils.isEmpty(companyName)) {
            showToast("企业名称不能为空");
            return;
        }

        // Both checks run before any dialog or request, so a rejected edit sends nothing.
        if (!StringUtils.isMobile(phone)) {
            showToast("请绑定手机号码");
            return;
        }


        showProgressDialog("正在修改");
        // Sends the name, the current headerPicUrl and the phone with an empty code; a successful
        // save reloads the profile so the views match the server.
        OkHttpUtils.get()
                .url("https://app.company.example/api/v1/user/updateUserDetail")
                .addParams("token", DBUtils.getToken())
                .addParams("type", DBUtils.getUserType())
                .addParams("name", companyName)
                .addParams("headPic", headerPicUrl)
                .addParams("phone", phone)
                .addParams("code", "")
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
                        showToast(response.getMsg());
                        if (response.isSuccess())
                            getUserInfo();
                    }
                });
    }
}
