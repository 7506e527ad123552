/*
 * Shows the details of one points or rebate record. setData reads the record id from the launching
 * intent, then getData requests that record from the server with the stored user type and token.
 * On success, the first returned row is rendered through updateUi. A failed request shows a retry
 * toast, and an unsuccessful response that reports a needed login opens the login screen. The
 * progress dialog opened before the request is dismissed in both callbacks.
 */
package com.bridarex.flyhorse.ui.activity;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.JifenDetailsResBean;
import com.bridarex.flyhorse.bean.res.JifenListResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import java.util.List;

import okhttp3.Call;

public class MyBalanceDetailsDetailsActivity extends BaseActivity {
    /**
     * Record id taken from the intent extras, sent as the request's id parameter; it is 0 when the
     * "id" key is absent.
     */
    private int itemId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_details_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("详情");
    }

    @Override
    protected void setData() {
        // The activity must be started with a non-null extras bundle, since getExtras() returns
        // null otherwise and this line would throw.
        itemId = getIntent().getExtras().getInt("id", 0);
        getData();
    }

    private void getData() {
        showProgressDialog("正在获取");
        OkHttpUtils.get()
                .url("https://app.example/app/v1/user/userPointDetail")
                .addParams("type", DBUtils.getUserType())
                .addParams("token", DBUtils.getToken())
                .addParams("id", "" + itemId)
                .id(2)
                .build()
                .execute(new GenericsCallback<JifenDetailsResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取失败，请重试");
                        hintProgressDialog();

                    }

                    @Override
                    public void onResponse(JifenDetailsResBean response, int id) {
                        hintProgressDialog();
                        // The screen is updated only when the response succeeds, its data is
                        // non-null and it holds at least one row; otherwise the views keep their
                        // layout values.
                        if (response.isSuccess()) {
                            JifenDetailsResBean.DataBean data = response.getData();
                            if (data != null) {
                                List<JifenListResBean.DataBean.RebateListBean.RowsBean> rows = data.getRows();
                                if (rows != null && rows.size() != 0) {
                                    JifenListResBean.DataBean.RebateListBean.RowsBean rowsBean = rows.get(0);
                                    updateUi(rowsBean);
                                }
                            }

                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().gotoLogin(mActivity);
                            }
                        }
                    }
                });

    }

    private void updateUi(JifenListResBean.DataBean.RebateListBean.RowsBean bean) {
        setText(R.id.tv_time, bean.getAdd_time());
        setText(R.id.tv_jiaoyiType, getExchangeType(bean.getPoint_type()));
        setText(R.id.tv_money, bean.getQuota_pric());
        setText(R.id.tv_brief, bean.getRemarks());
        setText(R.id.tv_pingtai, bean.getOperate_name());
        setText(R.id.tv_operator, bean.getOperate_name());
        // A rebate_type of 1 counts as incoming: it gets the incoming label, a plus sign and
        // moneycolor. Any other value is treated as outgoing, so type 2 with quota "50" shows
        // "-50".
        setText(R.id.tv_type, bean.getRebate_type() == 1 ? "转入" : "转出");
        setText(R.id.tv_moneyAndType, (bean.getRebate_type() == 1 ? "+" : "-") + bean.getQuota_pric());
        setTextColor(R.id.tv_status, bean.getRebate_type() == 1 ? R.color.moneycolor : R.color.appColor);


    }

    /**
     * Maps point_type values 5 to 8 to display labels; any other value yields an empty string,
     * leaving the field blank.
     */
    private String getExchangeType(int type) {
        String s = "";
        switch (type) {

            case 5:
                s = "正常返利";
                break;
            case 6:
                s = "年度返利";
                break;
            case 7:
                s = "安装返利";
                break;
            case 8:
                s = "积分兑换";
                break;
        }
        return s;
    }

}
