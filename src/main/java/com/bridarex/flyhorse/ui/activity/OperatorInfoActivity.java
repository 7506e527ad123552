/*
 * Shows one operator's details and lets the user disable or enable that operator, or open the
 * dialer with the operator's number. setData reads the operator id and posts a detail request. The
 * first returned row fills the text views, the header image and phone_number, and decides which of
 * the enable and disable buttons is visible. Clicks go through setOnclick to a confirmation
 * dialog. Confirming a state change sends it to the server and, on success, reloads the details so
 * the buttons match the new state.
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
import com.bridarex.flyhorse.bean.res.OperatorDetailsResBean;
import com.bridarex.flyhorse.bean.res.OperatorDetailsResBean.DataBean;
import com.bridarex.flyhorse.bean.res.OperatorDetailsResBean.DataBean.OperatorInfoDetailBean;
import com.bridarex.flyhorse.bean.res.OperatorListResBean.DataBean.OperatorInfoListBean.RowsBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.weight.MakeSureDialog;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import java.util.List;

import okhttp3.Call;

public class OperatorInfoActivity extends BaseActivity {
    @Bind(R.id.iv_header)
    ImageView ivHeader;
    /**
     * Identifies the operator in both the detail request and the state-change request.
     */
    private int operatorId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_managerinfo;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("水电工资料");

    }

    @Override
    protected void setData() {
        // OperatorManageActivity puts the clicked row's operator_id under "id". A missing key
        // yields 0, which is still sent as operator_id.
        operatorId = getIntent().getExtras().getInt("id", 0);
        getData();
    }

    private void getData() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://api.backend.example/service/api/role/operatorInfoDetail").addParams("token", DBUtils.getToken())
                .addParams("user_type", DBUtils.getUserType())
                .addParams("operator_id", "" + operatorId)
                .id(2).build().execute(new GenericsCallback<OperatorDetailsResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取失败，请重试");
                hintProgressDialog();
            }

            @Override
            public void onResponse(OperatorDetailsResBean response, int id) {
                hintProgressDialog();
                // Each level is null-checked and only the first row is shown. A failed or empty
                // response leaves the screen as it was, with the progress dialog already hidden.
                if (response.isSuccess()){
                    DataBean data = response.getData();
                    if (data!=null){
                        OperatorInfoDetailBean operatorInfoDetail = data.getOperatorInfoDetail();
                        if (operatorInfoDetail!=null){
                            List<RowsBean> list = operatorInfoDetail.getRows();
                            if (list!=null&&list.size()!=0){
                                RowsBean rowsBean = list.get(0);
                                updateUi(rowsBean);
                            }
                        }
                    }
                }
            }
        });
    }

    private void updateUi(RowsBean bean) {
        setText(R.id.tv_address,bean.getCity_name());
        setText(R.id.tv_number, bean.getOperator_code());
        setText(R.id.et_name, bean.getOperator_name());
        setText(R.id.et_id, bean.getIdentity_no());
        // Kept for showCallPhone, which does nothing while this is still null.
        phone_number = bean.getPhone_number();
        setText(R.id.et_phone, phone_number);
        setText(R.id.et_phone,bean.getPhone_number());
        imageManager.loadCircleImage("https://api.backend.example" + bean.getHead_pic(),ivHeader);
        // An is_disable of 1 means the operator is disabled, so only the enable button is offered.
        // Any other value shows only the disable button.
        if (bean.getIs_disable()==1){
            setViewVisiable(R.id.tv_unEnable,View.GONE);
            setViewVisiable(R.id.tv_enable,View.VISIBLE);
        }else {
            setViewVisiable(R.id.tv_unEnable,View.VISIBLE);
            setViewVisiable(R.id.tv_enable,View.GONE);
        }
    }


    @OnClick({R.id.tv_unEnable, R.id.tv_enable,R.id.tv_call})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_unEnable:
                // The type is sent to the server as is_disable. 1 goes with the disable prompt and
                // 2 with the enable prompt in showEnableWindow.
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
     * Nothing is sent until the user confirms; cancelling only closes the dialog.
     */
    private void showEnableWindow(final int type){
        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
        dialog.setContent(type==1?"确定要禁用？":"确定要启用？");
        dialog.show();
        dialog.setOnDialogClickListener(new MakeSureDialog.OnDialogClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                // The dialog is dismissed first, so it is gone before changeState shows its
                // progress dialog.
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
                call(phone_number);
            }
        });
    }
    /**
     * type is passed unchanged as is_disable. The server message is toasted whether or not the
     * change succeeded, and only a success calls getData, which swaps the visible button.
     */
    private void changeState(int type) {
        showProgressDialog("正在设置");
        OkHttpUtils.get().url("https://api.backend.example/service/api/role/changeOperatorInfoState")
                .addParams("token", DBUtils.getToken())
                .addParams("user_type", DBUtils.getUserType())
                .addParams("operator_id", "" + operatorId)
                .addParams("is_disable", ""+type)
                .id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("请求失败，请重试");
                hintProgressDialog();
            }

            @Override
            public void onResponse(BaseResBean response, int id) {
                hintProgressDialog();
                showToast(response.getMsg());
                if (response.isSuccess()){
                    getData();
                }
            }
        });
    }
    /**
     * 拨打电话
     *
     * @param mobile
     */
    private void call(String mobile) {

        // 用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    /**
     * Null until the first detail response arrives; reassigned on each reload.
     */
    private String phone_number ;
}
