/*
 * Shows one project manager's details and lets the user disable or enable that manager or dial
 * their phone. setData reads the manager id from the launching extras and loads the details.
 * updateUi fills the form and shows exactly one of the disable and enable buttons. Confirming a
 * state change sends it to the server and, on success, reloads the details so the fields and
 * buttons show the new state. phone_number is set only in updateUi, so calling works only after a
 * load has succeeded.
 */
package com.bridarex.flyhorse.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.flyhorse.bean.res.ManagerDetailsResBean;
import com.bridarex.flyhorse.bean.res.ManagerListResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.weight.MakeSureDialog;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import java.util.List;

import okhttp3.Call;

public class ManagerInfoActivity extends BaseActivity {
    /**
     * Id from the launching extras, defaulting to 0; it is sent with both the detail request and
     * the state-change request.
     */
    private int managerId;
    private String phone_number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_managerinfo;
    }
    @Bind(R.id.iv_header)
    ImageView ivHeader;

    @Override
    protected void initData() {
        setHeaderMidTitle("项目经理资料");
    }

    @Override
    protected void setData() {
        // The extras key "id" matches the key ManagerManageActivity puts in its bundle when a row
        // is tapped.
        managerId = getIntent().getExtras().getInt("id", 0);
        getData();
    }

    private void getData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://app.company.example/app/api/role/projectManagerDetail")
                .addParams("token", DBUtils.getToken())
                .addParams("user_type", DBUtils.getUserType())
                .addParams("project_manager_id", managerId + "")
                .id(2)
                .build().execute(new GenericsCallback<ManagerDetailsResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取失败，请重试");
                hintProgressDialog();
            }

            @Override
            public void onResponse(ManagerDetailsResBean response, int id) {
                hintProgressDialog();
                // A failed response, or any null or empty level of the nested data, leaves the
                // screen unchanged. Only the first row of the returned list is shown.
                if(response.isSuccess()){
                    ManagerDetailsResBean.DataBean data = response.getData();
                    if(data!=null){
                        ManagerDetailsResBean.DataBean.ProjectManagerDetailBean projectManagerDetail = data.getProjectManagerDetail();
                        if(projectManagerDetail!=null){
                            List<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean> list = projectManagerDetail.getRows();
                            if(list!=null&&list.size()!=0){
                                    ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean rowsBean = list.get(0);
                                    updateUi(rowsBean);
                            }
                        }
                    }
                }
            }
        });
    }

    private void updateUi(ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean bean) {
        setText(R.id.tv_address, bean.getCity_name());
        setText(R.id.tv_number, bean.getManager_code());
        setText(R.id.et_name, bean.getManager_name());
        setText(R.id.et_id, bean.getIdentity_no());
        phone_number = bean.getPhone_number();
        setText(R.id.et_phone, phone_number);
        setText(R.id.et_phone,bean.getPhone_number());
        imageManager.loadCircleImage("https://app.company.example"+bean.getHead_pic(),ivHeader);
        // An is_disable of 1 marks the manager as disabled, so the enable button shows; any other
        // value shows the disable button. The disable button sends 1 and the enable button sends
        // 2, so the value sent is the state being switched to.
        if (bean.getIs_disable()==1){
            setViewVisiable(R.id.tv_unEnable,View.GONE);
            setViewVisiable(R.id.tv_enable,View.VISIBLE);
        }else{
            setViewVisiable(R.id.tv_unEnable,View.VISIBLE);
            setViewVisiable(R.id.tv_enable,View.GONE);
        }
    }
    @OnClick({R.id.tv_unEnable,R.id.tv_enable,R.id.tv_call})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()){
            case R.id.tv_unEnable:
                showEnableWindow(1);
                break;
            case R.id.tv_enable:
                showEnableWindow(2);
                break;
            case R.id.tv_call:
                showCallPhone();
                break;

        }
    }

    /**
     * type 1 asks to confirm disabling and type 2 asks to confirm enabling. The value reaches
     * changeState, where it is sent as is_disable, only when the user taps the confirm button.
     */
    private void showEnableWindow(final int type) {
        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
        String title = type == 1?"确定要禁用？":"确定要启用？";
        dialog.setContent(title);
        dialog.show();
        dialog.setOnDialogClickListener(new MakeSureDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                changeState(type);
            }
        });
    }

    private void showCallPhone(){
        // nothing to call until the details have loaded
        if (phone_number == null) return;
        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
        dialog.setContent("确定要呼叫"+phone_number+"？");
        dialog.show();
        dialog.setOnDialogClickListener(new MakeSureDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                // phone_number is read when the confirm button is tapped, not when the dialog was
                // built, so a reload in between would dial the newer number.
                call(phone_number);
            }
        });
    }

    private void changeState(int type) {
        showProgressDialog("正在设置");
        // Sent as a GET with is_disable equal to the type; tapping the disable button, for
        // example, sends is_disable=1 for managerId.
        OkHttpUtils.get().url("https://app.company.example/app/api/role/changeProjectManagerState")
                .addParams("token",DBUtils.getToken())
                .addParams("user_type",DBUtils.getUserType())
                .addParams("project_manager_id",managerId+"")
                .addParams("is_disable",type+"")
                .id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("请求失败，请重试");
                hintProgressDialog();
            }

            @Override
            public void onResponse(BaseResBean response, int id) {
                hintProgressDialog();
                // The server message is shown in both outcomes. Only a success calls getData,
                // which redraws the buttons for the new state.
                showToast(response.getMsg());
                if (response.isSuccess()){
                    getData();
                }
            }
        });
    }

    private void call(String phone) {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
