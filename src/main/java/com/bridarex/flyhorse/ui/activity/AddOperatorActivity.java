/*
 * Screen for adding a worker. When it opens, it shows a default avatar and asks the server for the
 * next operator code and the owning city, and puts them in the form. Picking a gallery photo
 * compresses and uploads it, and the returned server path replaces the avatar path. Submitting
 * validates the form and posts it together with the code and city id from the first request. The
 * callbacks write headerPicUrl, owned_city_id and operator_code, and addOperator reads them, so
 * the fetch has to succeed before a submit can carry a city id.
 */
package com.bridarex.flyhorse.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.flyhorse.bean.res.CityAndManagerIdResBean;
import com.bridarex.flyhorse.bean.res.FileResbean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.BitmapUtils;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.StringUtils;
import com.bridarex.library.View.Popuwindow.BaseSelectorPopuwindow;
import com.bridarex.library.View.Wheel.model.selector.Selector;

import java.io.File;
import java.util.List;

import okhttp3.Call;

// 添加水电工
public class AddOperatorActivity extends BaseActivity {
    @Bind(R.id.img_left)
    ImageView imgLeft;
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    /**
     * Server-relative avatar path, sent as head_pic. It is set to a default in initData and
     * replaced only by a successful upload; addOperator refuses to submit while it is empty.
     */
    private String headerPicUrl = "";
    /**
     * Set only when getCityAndOperatorId gets a success response with non-null data; until then it
     * stays null.
     */
    private String owned_city_id;
    private String operator_code;
    private String city_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addmanager;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("添加水电工");
        setText(R.id.tv_numberType, "工匠编号");
        // Only the relative path is kept for submission, while the displayed image uses the full
        // host plus this path. Because of this default, a form can be submitted without uploading
        // a photo.
        headerPicUrl = "/app/Resources/images/5.png";
        imageManager.loadCircleImage("https://app.service.example" + headerPicUrl, ivHeader);
    }

    @Override
    protected void setData() {
        // Runs the fetch as soon as the screen is set up; its result fills tv_number, which
        // addOperator requires.
        getCityAndOperatorId();
    }

    @OnClick(R.id.ll_header)
    public void takePhoto() {
        openGallery();
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        addOperator();
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // Single selection; the chosen photo arrives in mOnHanlderResultCallback.
        GalleryFinal.openGallerySingle(Constants.REQUEST_CODE_PHOTO, mOnHanlderResultCallback);
    }

    private void showSelectCityWindow(List<Selector> selectors) {
        BaseSelectorPopuwindow popuwindow = new BaseSelectorPopuwindow(mActivity, selectors);
        popuwindow.showAsBottom(imgLeft);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
            // Only the first photo is used. A null or empty list is ignored without opening the
            // progress dialog.
            if (resultList != null && resultList.size() != 0) {
                LogUtils.i("resultList:" + resultList.get(0).getPhotoPath());

                final String photoPath = resultList.get(0).getPhotoPath();


                showProgressDialog("正在上传");
                // Compression and upload run 200 ms later on the current thread's looper, after
                // the progress dialog has been requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        upLoad(photoPath);
                    }
                }, 200);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // No dialog was opened on this path, so there is nothing to dismiss.
            showToast(errorMsg);
        }
    };

    private void upLoad(final String photoPath) {
        // The compressed copy is what is sent, always under the file name always.jpg.
        String imagePath = BitmapUtils.getCompressImagePath(mContext, photoPath);
        OkHttpUtils.post()
                .url("https://app.service.example/app/upload/uploadFile")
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
                    public void onResponse(FileResbean response, int id) {
                        // On a failed response headerPicUrl keeps its previous value, which is the
                        // default or an earlier upload. On success the preview shows the local
                        // photo instead of reloading it from the server.
                        hintProgressDialog();
                        showToast(response.getMsg());
                        if (response.isSuccess()) {
                            headerPicUrl = response.getPath();
                            imageManager.loadCircleLocalImage(photoPath, ivHeader);
                        }
                    }
                });
    }

    /**
     * The checks run in order and stop at the first failure, showing one toast. For example, an
     * empty name with an invalid phone only shows the name prompt. The operator number comes from
     * tv_number, which is filled by getCityAndOperatorId, not typed by the user.
     */
    private void addOperator() {
        String name = getTextStr(R.id.et_name);
        String operatorNumber = getTextStr(R.id.tv_number);
        String identifyId = getTextStr(R.id.et_id);
        String phone = getTextStr(R.id.et_phone);

        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(identifyId)) {
            showToast("请输入身份证号");
        } else if (!StringUtils.isIdentityId(identifyId)) {
            showToast("请输入正确的身份证号");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (!StringUtils.isMobile(phone)) {
            showToast("手机号码格式错误，请重新输入");
        } else if (TextUtils.isEmpty(operatorNumber)) {
            showToast("请输入编号");
        } else if (TextUtils.isEmpty(headerPicUrl)) {
            showToast("请上传头像");
        } else {
            showProgressDialog("正在提交");

            OkHttpUtils.post()
                    .url("https://app.service.example/app/api/role/addOperatorInfo")
                    .addParams("token", DBUtils.getToken())
                    .addParams("user_type", DBUtils.getUserType())
                    .addParams("owned_city_id", owned_city_id)
                    .addParams("operator_code", operator_code)
                    .addParams("head_pic", headerPicUrl)
                    .addParams("fullname", name)
                    .addParams("identity_no", identifyId)
                    .addParams("phone_number", phone)
                    .id(2)
                    .build()
                    .execute(new GenericsCallback<BaseResBean>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showToast("添加失败，请重试");
                            hintProgressDialog();
                        }

                        @Override
                        public void onResponse(BaseResBean response, int id) {
                            hintProgressDialog();
                            showToast(response.getMsg());
                            // RESULT_OK tells the caller a worker was added. A response needing
                            // login sends the user to login. Any other failure leaves the form
                            // open for another try, with the server message already shown.
                            if (response.isSuccess()) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else if (response.isNeedLogin()) {
                                App.getInstance().gotoLogin(mActivity);
                            }
                        }
                    });
        }

    }

    /**
     * A network error closes the screen, since no code or city can be shown. A non-success
     * response or null data only dismisses the dialog and leaves the fields empty.
     */
    private void getCityAndOperatorId() {
        showProgressDialog("正在获取");

        OkHttpUtils.post()
                .url("https://app.service.example/app/api/role/getOperatorCodeAndCityId")
                .addParams("token", DBUtils.getToken())
                .addParams("user_type", DBUtils.getUserType())
                .id(2)
                .build()
                .execute(new GenericsCallback<CityAndManagerIdResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取编号失败，请重试");
                        hintProgressDialog();
                        finish();
                    }

                    @Override
                    public void onResponse(CityAndManagerIdResBean response, int id) {
                        hintProgressDialog();
                        if (response.isSuccess()) {
                            CityAndManagerIdResBean.DataBean data = response.getData();
                            if (data != null) {
                                operator_code = data.getOperator_code();
                                city_name = data.getCity_name();
                                owned_city_id = data.getOwned_city_id();
                                setText(R.id.tv_number, operator_code);
                                setText(R.id.tv_address, city_name);
                            }
                        }
                    }
                });
    }
}
