/*
 * Shows a refreshable list of rebate records fetched from a server, filtered by a time range and a
 * rebate type chosen in two drop-down panels. setData builds the list and then the filter panels.
 * Each filter choice writes into the shared query fields condition, date_1, date_2 and point_type
 * and then calls setRefreshing(true). The refresh listener runs getData, which posts those fields
 * and rebuilds the adapter from the response. Picking a preset period clears the custom dates, and
 * picking a custom date clears the preset, so only one kind of time filter is active at a time.
 */
package com.bridarex.flyhorse.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.BaseSelectResBeam;
import com.bridarex.flyhorse.bean.res.JifenListResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.weight.FilterPopuWindow;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.DateTimeUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.bridarex.library.View.Popuwindow.DatePopuWindow;

import java.util.List;

import okhttp3.Call;

public class RebateQueryActivity extends BaseActivity {
    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    @Bind(R.id.tv_filter1)
    TextView tvFilter1;
    @Bind(R.id.iv_filter1)
    ImageView ivFilter1;
    @Bind(R.id.tv_filter2)
    TextView tvFilter2;
    @Bind(R.id.iv_filter2)
    ImageView ivFilter2;
    @Bind(R.id.divView)
    View divView;
    /**
     * Holds the rows from the last response; getData clears it on a refresh and notifies it after
     * each response.
     */
    private RCommonAdapter<JifenListResBean.DataBean.RebateListBean.RowsBean> adapter;//收支明细适配器
    /**
     * Hosts both filter panels: index 0 is the time panel and index 1 the type list, in the order
     * initFilterWindow adds them.
     */
    private FilterPopuWindow filterPopuWindow;

    /**
     * Empty means no preset period; ll_today, ll_week and ll_month set "1", "2" and "3".
     */
    private String condition = "";// 查询方式
    /**
     * date_1 and date_2 are the custom start and end dates, empty when unset; tv_query refuses to
     * reload unless both are set.
     */
    private String date_1 = "";
    private String date_2 = "";
    /**
     * Empty means all types; otherwise it holds the numeric code from typesId as text, e.g. "5".
     */
    private String point_type = "";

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

        // bindList starts the first fetch with the initial empty filters, and initFilterWindow
        // then creates filterPopuWindow, which setOnclick needs before a filter tab is tapped.
        bindList();
        initFilterWindow();
    }

    @Override
    @OnClick({R.id.ll_right, R.id.ll_filter1, R.id.ll_filter2})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_filter1:
                // Opening the time panel resets the type filter to all types; the list is not
                // reloaded until a time option is picked.
                clearTypeSelected();
                filterPopuWindow.showIndexView(0);
                break;
            case R.id.ll_filter2:
                filterPopuWindow.showIndexView(1);
                break;
            case R.id.ll_right:
                // The header button opens this screen without a bundle, while a tapped row passes
                // its id.
                startActivity(MyBalanceDetailsDetailsActivity.class);
                break;
        }
    }


    private void bindList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(linearLayoutManager);
        adapter = new RCommonAdapter<JifenListResBean.DataBean.RebateListBean.RowsBean>(mContext, R.layout.item_mybalance) {
            @Override
            protected void convert(ViewHolder holder, JifenListResBean.DataBean.RebateListBean.RowsBean bean, int position) {
                // rebate_type 1 is shown as incoming with a plus sign and the money color; any
                // other value is shown as outgoing with a minus sign and the app color, e.g. type
                // 2 with amount 30 shows "-30".
                holder.setText(R.id.tv_status, bean.getRebate_type() == 1 ? "转入" : "转出");
                holder.setText(R.id.tv_money, (bean.getRebate_type() == 1 ? "+" : "-") + bean.getQuota_pric());
                holder.setTextColor(R.id.tv_status, bean.getRebate_type() == 1 ? getResources().getColor(R.color.moneycolor) : getResources().getColor(R.color.appColor));
                holder.setTextColor(R.id.tv_money, bean.getRebate_type() == 1 ? getResources().getColor(R.color.moneycolor) : getResources().getColor(R.color.appColor));
                holder.setText(R.id.tv_time, bean.getAdd_time());
                // getExchangeType yields an empty label for codes it does not list.
                holder.setText(R.id.tv_cardNumber, getExchangeType(bean.getPoint_type()));
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<JifenListResBean.DataBean.RebateListBean.RowsBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, JifenListResBean.DataBean.RebateListBean.RowsBean bean, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                startActivity(MyBalanceDetailsDetailsActivity.class, bundle);
            }
        });
        // The list is given the wrapped adapter, while getData keeps adding to and notifying the
        // inner one.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setEmptyView(emptyView);
        listview.setAdapter(mLRecyclerViewAdapter);
        // Load-more is off, so each fetch starts as a refresh that replaces the rows.
        listview.setLoadMoreEnable(false);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // getData is only called from onRefresh, so this call and the filter handlers'
        // setRefreshing(true) calls are how fetches start.
        listview.setRefreshing(true);
    }

    /**
     * Sends the current filter fields along with the user's type and token; water_type is fixed at
     * "3" and the request id is 2.
     */
    private void getData() {
        showProgressDialog("正在获取");
        OkHttpUtils
                .post()
                .url("https://app.rebate-service.example/api/v1/user/userPointList")
                .addParams("type", DBUtils.getUserType())
                .addParams("token", DBUtils.getToken())
                .addParams("date_1", date_1)
                .addParams("date_2", date_2)
                .addParams("condition", condition)
                .addParams("point_type", point_type)
                .addParams("water_type", "3")
                .id(2)
                .build()
                .execute(new GenericsCallback<JifenListResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        showToast("获取失败，请重试");
                        // setDone ends the refresh state on failure too, so the list can be pulled
                        // again.
                        listview.setDone();
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(JifenListResBean response, int id) {
                        hintProgressDialog();
                        if (response.isSuccess()) {
                            // Old rows are dropped only when the response ends a refresh, so the
                            // new rows replace rather than append.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }

                            JifenListResBean.DataBean data = response.getData();
                            if (data != null) {
                                JifenListResBean.DataBean.RebateListBean rebateList = data.getRebateList();
                                if (rebateList != null) {
                                    List<JifenListResBean.DataBean.RebateListBean.RowsBean> rows = rebateList.getRows();
                                    // A missing or empty rows list leaves the adapter empty after
                                    // a refresh, which lets the empty view show.
                                    if (rows != null && rows.size() != 0) {
                                        adapter.add(rows);
                                    }
                                }

                            }
                        } else {
                            // When login is required, the handler opens login and returns early,
                            // skipping the notify and setDone below.
                            if (response.isNeedLogin()) {
                                App.getInstance().gotoLogin(mActivity);
                                return;
                            }
                        }

                        // Reached after a success and after a failure that does not need login.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }


                });
    }

    /**
     * 筛选弹出框
     */
    private void initFilterWindow() {

        // The time panel is inflated from a layout, and the type panel is a bare RecyclerView;
        // each is registered with the tab text and arrow it updates.
        filterPopuWindow = new FilterPopuWindow(mActivity);
        View rootFilterView = LayoutInflater.from(mContext).inflate(R.layout.pop_moneyfilter_time, null);
        RecyclerView typeListView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.popuwindow_only_list, null);
        setFilterType(typeListView);
        initTimeFilter(rootFilterView);

        filterPopuWindow.addFilterView(rootFilterView, tvFilter1, ivFilter1);
        filterPopuWindow.addFilterView(typeListView, tvFilter2, ivFilter2);
        // Both panels drop down below divView.
        filterPopuWindow.setShowAsDropDownView(divView);

    }

    private void initTimeFilter(final View rootView) {

        // Each preset option sets condition, relabels tab 0, marks itself selected while clearing
        // the custom dates, reloads and closes the panel.
        rootView.findViewById(R.id.ll_All).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition = "";
                filterPopuWindow.setSelectText(0, "全部");
                selectTopFilter(rootView, v);
                listview.setRefreshing(true);
                filterPopuWindow.disMiss();
            }
        });

        rootView.findViewById(R.id.ll_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                condition = "1";
                filterPopuWindow.setSelectText(0, "今天");
                selectTopFilter(rootView, v);
                listview.setRefreshing(true);
                filterPopuWindow.disMiss();

            }
        });

        rootView.findViewById(R.id.ll_week).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopuWindow.setSelectText(0, "最近一周");
                condition = "2";
                selectTopFilter(rootView, v);
                listview.setRefreshing(true);
                filterPopuWindow.disMiss();
            }
        });
        rootView.findViewById(R.id.ll_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopuWindow.setSelectText(0, "最近一个月");
                condition = "3";
                selectTopFilter(rootView, v);
                listview.setRefreshing(true);
                filterPopuWindow.disMiss();

            }
        });

        rootView.findViewById(R.id.ll_beginTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The begin and end rows open a date picker that fills the matching text view and
                // date field; nothing reloads until tv_query is pressed.
                showSelectTimeWindow(rootView, rootView.findViewById(R.id.tv_beginTime));
            }
        });
        rootView.findViewById(R.id.ll_endTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow(rootView, rootView.findViewById(R.id.tv_endTime));

            }
        });
        rootView.findViewById(R.id.tv_query).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopuWindow.setSelectText(0, "时间段查询");
                // Both custom dates must be set; otherwise the panel stays open and no reload
                // happens.
                if (TextUtils.isEmpty(date_1) || TextUtils.isEmpty(date_2)) {
                    showToast("请完善筛选时间");
                    return;
                }
                listview.setRefreshing(true);
                filterPopuWindow.disMiss();

            }
        });

    }

    /**
     * Clears the custom dates, their labels and every preset's selection, then selects the tapped
     * preset.
     */
    private void selectTopFilter(View rootView, View view) {
        date_1 = "";
        date_2 = "";
        clearTopFilter(rootView);
        clearbottomFilter(rootView);
        view.setSelected(true);
    }

    private void clearTopFilter(View rootView) {
        rootView.findViewById(R.id.ll_All).setSelected(false);
        rootView.findViewById(R.id.ll_today).setSelected(false);
        rootView.findViewById(R.id.ll_week).setSelected(false);
        rootView.findViewById(R.id.ll_month).setSelected(false);
    }

    private void clearbottomFilter(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_beginTime)).setText("开始时间");
        ((TextView) rootView.findViewById(R.id.tv_endTime)).setText("结束时间");
    }

    /**
     * Opens a new date picker below divView on each call; clickTextView's id decides whether the
     * pick sets the start or the end date.
     */
    private void showSelectTimeWindow(final View rootView, final View clickTextView) {

        final DatePopuWindow datePopuWindow = new DatePopuWindow(mActivity);
        datePopuWindow.setBackgroundAlpha(1f);
        datePopuWindow.showAsBottom(divView);
        datePopuWindow.setonCheckListener(new DatePopuWindow.OnCheckListener() {
            @Override
            public void onSelected(int year, int monthOfYear, int dayOfMonth) {
                // The parts are joined without zero padding, so month 3 stays "3", and the string
                // is passed to formatStr2Str with the yyyy-MM-dd pattern.
                String s = year + "-" + monthOfYear + "-" + dayOfMonth;
                String date = DateTimeUtils.formatStr2Str(s, "yyyy-MM-dd");
                if (clickTextView.getId() == R.id.tv_beginTime) {
                    if (!TextUtils.isEmpty(date_2)) {
                        try {
                            // When an end date is set, a true result from comPareTime for the new
                            // start against it rejects the pick and keeps the old start; if the
                            // comparison throws, the trace is printed and the pick is kept.
                            if (DateTimeUtils.comPareTime(date, date_2)) {
                                showToast("开始时间不能大于结束时间");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    date_1 = date;
                } else {
                    if (!TextUtils.isEmpty(date_1)) {
                        try {
                            // For the end date the test is reversed: the pick is rejected when
                            // comPareTime of the new end against the start is false.
                            if (!DateTimeUtils.comPareTime(date, date_1)) {
                                showToast("结束时间不能小于开始时间");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    date_2 = date;

                }
                // A custom date replaces any preset period, so condition is cleared and the preset
                // rows are unmarked.
                condition = "";
                clearTopFilter(rootView);
                ((TextView) clickTextView).setText(date);
            }
        });
    }

    /**
     * types and typesId are parallel arrays: each label pairs with the code at the same index, and
     * -1 stands for all types.
     */
    private String[] types = new String[]{"全部", "进货返利", "年度返利", "录入返利", "积分返利", "返利转出", "返利转入", "月度结算"};
    private int[] typesId = new int[]{-1, 5, 6, 7, 8, 11, 12, 9};

    /**
     * Resets the type filter to all, restores tab 1's label and unmarks every row in the type
     * list; sortAdapter is null until setFilterType has run.
     */
    private void clearTypeSelected() {
        point_type = "";
        setText(R.id.tv_filter2, "类型");
        if (sortAdapter != null) {
            List<BaseSelectResBeam> list = sortAdapter.getList();
            for (int i = 0; i < list.size(); i++) {
                BaseSelectResBeam baseSelectResBeam = list.get(i);
                baseSelectResBeam.setSelected(false);
            }
            sortAdapter.notifyDataSetChanged();
        }
    }

    private RCommonAdapter<BaseSelectResBeam> sortAdapter;

    private void setFilterType(RecyclerView typeListView) {
        sortAdapter = new RCommonAdapter<BaseSelectResBeam>(mContext, R.layout.pop_item_moneyfilter_type) {
            @Override
            protected void convert(ViewHolder holder, BaseSelectResBeam bean, int position) {
                holder.setText(R.id.tv_content, bean.getMsg());
                holder.itemView.setSelected(bean.isSelected());
            }
        };
        sortAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<BaseSelectResBeam>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, BaseSelectResBeam bean, int position) {
                // Selection is single-choice: every row is unmarked before the tapped one is
                // marked.
                List<BaseSelectResBeam> list = sortAdapter.getList();
                for (int i = 0; i < list.size(); i++) {
                    BaseSelectResBeam selectResBeam = list.get(i);
                    selectResBeam.setSelected(false);
                }
                bean.setSelected(true);
                int code = bean.getCode();
                // The ternary yields an Object, so a code of 5 becomes "5" and -1 becomes "", the
                // same as no type filter.
                point_type = (code == -1 ? "" : code) + "";
                sortAdapter.notifyDataSetChanged();
                listview.setRefreshing(true);
                filterPopuWindow.setSelectText(1, bean.getMsg());
                filterPopuWindow.disMiss();
            }
        });

        // Fills the list in array order, so the all-types row comes first.
        for (int i = 0; i < types.length; i++) {
            BaseSelectResBeam baseSelectResBeam = new BaseSelectResBeam();
            baseSelectResBeam.setMsg(types[i]);
            baseSelectResBeam.setCode(typesId[i]);
            sortAdapter.add(baseSelectResBeam);
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        typeListView.setLayoutManager(linearLayoutManager);
        typeListView.setAdapter(sortAdapter);

    }

    /**
     * @param point_type 5:进货返利
     *                   6:年度返利
     *                   11:返利转出
     *                   12:返利转入
     *                   7:录入返利
     *                   8:积分返利
     *                   9:月度结算
     */
    private String getExchangeType(int point_type) {
        // Codes not listed here, including -1, map to an empty label.
        String type = "";
        switch (point_type) {
            case 5:
                type = "进货返利";
                break;
            case 6:
                type = "年度返利";
                break;
            case 11:
                type = "返利转出";
                break;
            case 12:
                type = "返利转入";
                break;
            case 7:
                type = "录入返利";
                break;
            case 8:
                type = "积分返利";
                break;
            case 9:
                type = "月度结算";
                break;
        }
        return type;
    }

}
