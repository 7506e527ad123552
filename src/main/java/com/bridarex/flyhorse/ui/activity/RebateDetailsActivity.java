/*
 * Shows rebate entries in a pull-to-refresh, load-more list. setData calls bindList, which builds
 * a BaseResBean adapter, wraps it in an LRecyclerViewAdapter, sets the empty view and starts
 * refreshing. Refresh and load-more both call getData, which posts its request after 500 ms and
 * calls setDone when it finishes. Tapping any row opens the rebate detail screen without passing
 * data.
 */
package com.bridarex.flyhorse.ui.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.BaseResBean;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;

import okhttp3.Call;

//返利明细
public class RebateDetailsActivity extends BaseActivity {
    /**
     * Inner adapter that getData's callbacks add to; bindList must create it before any refresh or
     * load-more can fire.
     */
    private RCommonAdapter<BaseResBean> adapter;
    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("返利明细");
    }

    @Override
    protected void setData() {

        bindList();
    }

    private void bindList() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        // Each row uses item_mybalance and only makes iv_raw visible; no bean fields are shown.
        adapter = new RCommonAdapter<BaseResBean>(mContext, R.layout.item_mybalance) {
            @Override
            protected void convert(ViewHolder holder, BaseResBean bean, int position) {
                holder.setVisible(R.id.iv_raw, true);
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<BaseResBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, BaseResBean baseResBean, int position) {
                startActivity(RebateDetailsDetailsActivity.class);
            }
        });
        // The list gets the wrapping adapter, but items are added to the inner adapter, which is
        // notified directly.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setEmptyView(emptyView);
        listview.setAdapter(mLRecyclerViewAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // No direct getData call follows, so the first load relies on the refresh listener.
        listview.setRefreshing(true);
    }

    /**
     * Refresh and load-more send the same request with no page or offset.
     */
    private void getData() {
        // The request starts 500 ms after the refresh or load-more trigger.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.post()
                        .url("http://www.wahhahaahaha/")
                        .addParams("id", "")
                        .id(2)
                        .build()
                        .execute(new GenericsCallback<BaseResBean>() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                showToast("获取失败，请重试");
                                adapter.add(new BaseResBean());
                                adapter.add(new BaseResBean());
                                adapter.add(new BaseResBean());
                                adapter.add(new BaseResBean());
                                adapter.notifyDataSetChanged();
                                listview.setDone();
                            }

                            @Override
                            public void onResponse(BaseResBean baseResBean, int id) {

                                // setDone is called in both callbacks so the list's loading state
                                // closes whether the request fails or succeeds.
                                listview.setDone();
                            }
                        });
            }
        }, 500);
    }

}
