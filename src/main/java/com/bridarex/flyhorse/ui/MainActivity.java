package com.bridarex.flyhorse.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.BaseFragment;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.event.GetMessageEvent;
import com.bridarex.flyhorse.bean.res.NoReadMessageResBean;
import com.bridarex.flyhorse.bean.res.VersionResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.permission.PermissionsChecker;
import com.bridarex.flyhorse.ui.activity.LoginAvtivity;
import com.bridarex.flyhorse.ui.fragment.HomeFragment;
import com.bridarex.flyhorse.ui.fragment.MessageFragment;
import com.bridarex.flyhorse.ui.fragment.MineFragment;
import com.bridarex.flyhorse.weight.MakeSureDialog;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.AppUtils;
import com.bridarex.library.Utils.FragmentHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @Bind(R.id.ll_home)
    LinearLayout llHome;
    @Bind(R.id.ll_message)
    LinearLayout llMessage;
    @Bind(R.id.ll_mine)
    LinearLayout llMine;
    @Bind(R.id.tv_message)
    TextView tv_message;
    private FragmentHelper fragmentHelper;
    private String[] permissions={
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_main;
    }
    @TargetApi(21)
    @Override
    protected void initData() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        registerEventBus(true);
        initBottomTable();
        checkVersion();
        checkPermission();
    }

    private void checkPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
        if (mPermissionsChecker.lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == PERMISSION_REQUEST_CODE&&hasAllPermissionsGranted(grantResults)){

        }else{
            showToast("未获取权限App将无法使用");
            finish();
        }
    }

    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void setData() {
        getMessageCount();
    }

    @OnClick({R.id.ll_home,R.id.ll_message,R.id.ll_mine})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setCheckBottomItem(view);
                fragmentHelper.showFragments(0);
                break;
            case R.id.ll_message:
                setCheckBottomItem(view);
                fragmentHelper.showFragments(1);

                break;
            case R.id.ll_mine:
                setCheckBottomItem(view);
                fragmentHelper.showFragments(2);
                break;
        }
    }
    private void initBottomTable() {

        fragmentHelper=new FragmentHelper(getSupportFragmentManager(), new FragmentHelper.OnFragmentListener() {
            @Override
            public Fragment Item_MakeFragment(int i) {
                BaseFragment fragment=null;
                switch (i){
                    case 0:
                        fragment=new HomeFragment();
                        break;
                    case 1:
                        getMessageCount();
                        fragment=new MessageFragment();
                        break;
                    case 2:
                        fragment=new MineFragment();
                        break;
                    default:
                        break;
                }
                return fragment;
            }

            @Override
            public int Item_ContentId() {
                return R.id.fl_content;
            }
        });
        llHome.setSelected(true);
        fragmentHelper.showFragments(0);
    }
    private void setCheckBottomItem(View v){
        llHome.setSelected(false);
        llMessage.setSelected(false);
        llMine.setSelected(false);
        v.setSelected(true);
    }

    /**获取消息个数*/
    private void getMessageCount() {
        OkHttpUtils.get()
                .url("https://app.service.example/portal/v1/index/getReadNotNum")
                .addParams("token", DBUtils.getToken())
                .addParams("type", DBUtils.getUserType())
                .id(2)
                .build()
                .execute(new GenericsCallback<NoReadMessageResBean>(){
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        EventBus.getDefault().postSticky(new NoReadMessageResBean());
                    }

                    @Override
                    public void onResponse(NoReadMessageResBean response, int id) {
                        EventBus.getDefault().postSticky(response);
                        if(response.isSuccess()){
                            NoReadMessageResBean.DataBean data = response.getData();
                            if(data!=null){
                                int MessageNum = data.getMessageNum();
                                int NewsNum = data.getNewsNum();
                                setMessageCount(""+(MessageNum+NewsNum));
                            }
                        }else{
                            if(response.isNeedLogin()){
                                DBUtils.clearUserInfo();
                                startActivity(LoginAvtivity.class);
                                finish();
                            }
                        }
                    }
                });
    }
    public void setMessageCount(String count) {
        tv_message.setText(count);
        String tvnum = tv_message.getText().toString();
        try {
            int num = Integer.parseInt(tvnum);
            if (num > 0) {
                tv_message.setVisibility(View.VISIBLE);
            } else {
                tv_message.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnGetMessageEvent(GetMessageEvent event){
        getMessageCount();
    }
    long mExitTime=0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed=false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(System.currentTimeMillis()-mExitTime>2000){
            showToast("再次按返回键退出");
            mExitTime=System.currentTimeMillis();
        }else{
            App.getInstance().AppExit(mContext);
        }
            consumed=true;
        }else{
            consumed=super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
    /**检测版本号*/
    public void checkVersion() {
        String url = "https://app.service.example/portal/api/v1/portal/zhijiaedition";
       OkHttpUtils.get()
               .url(url)
               .build()
               .execute(new GenericsCallback<VersionResBean>() {
                   @Override
                   public void onError(Call call, Exception e, int id) {

                   }

                   @Override
                   public void onResponse(VersionResBean response, int id) {
                       if(response.isSuccess()){
                           final VersionResBean.DataBean data = response.getData();
                           String zhijia_appversion = data.getZhijia_appversion();
                           if(!TextUtils.isEmpty(zhijia_appversion)){
                               String versionName = AppUtils.getVersionName(mContext);
                               if (AppUtils.compareVersion(zhijia_appversion, versionName) > 0) {
                                   showUpdateVersionWindow(data);
                               }
                           }
                       }else{
                           if (response.isNeedLogin()) {
                               App.getInstance().gotoLogin(mActivity);
                           }
                       }
                   }
               });
    }
    /**弹出更新版本窗口*/
    private void showUpdateVersionWindow(final VersionResBean.DataBean data) {
        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
        dialog.setContent(data.getZhijia_appdescription());
        dialog.show();
        dialog.setRightText("升级");
        dialog.setOnDialogClickListener(new MakeSureDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                Uri uri = Uri.parse(data.getZhijia_appurl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
