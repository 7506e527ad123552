/*
 * Shows an empty rebate detail screen titled 详情 from activity_balance_details_details; setData
 * does nothing and no extras are read.
 */
package com.bridarex.flyhorse.ui.activity;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;

//返利明细详情
public class RebateDetailsDetailsActivity extends BaseActivity {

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

    }

}
