/*
 * Lists the user's operators page by page with a keyword search, and opens an operator's details
 * or the add screen. setData builds the adapter and the list listeners, then puts the list into
 * refresh for the first load. Refresh and load-more both call getData, which works out the page
 * from the rows already shown and sends keyWord as param. The search field's editor action
 * replaces keyWord and refreshes. A successful return from the add screen refreshes again.
 */
package com.bridarex.flyhorse.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.OperatorListResBean;
import com.bridarex.flyhorse.bean.res.OperatorListResBean.DataBean;
import com.bridarex.flyhorse.bean.res.OperatorListResBean.DataBean.OperatorInfoListBean;
import com.bridarex.flyhorse.bean.res.OperatorListResBean.DataBean.OperatorInfoListBean.RowsBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;

import java.util.List;

import okhttp3.Call;

public class OperatorManageActivity extends BaseActivity {
    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * Holds the rows shown; getData uses its item count to pick the next page.
     */
    private RCommonAdapter<RowsBean> adapter;
    /**
     * Matched in onActivityResult so the list refreshes only after AddOperatorActivity reports
     * success.
     */
    private final static int REQUEST_ADD_OPERATOR= 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymanager;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("我的水电工");
        setText(R.id.tv_addManager,"添加水电工");
    }

    @Override
    protected void setData() {
        bindList();

        // Tapping the field shows the cursor; submitting hides it again.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setCursorVisible(true);
            }
        });
        etContent.setOnEditorActionListener(onEditorActionListener);
    }

    private void bindList() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);

        adapter = new RCommonAdapter<RowsBean>(mContext, R.layout.item_mymanager){
            @Override
            protected void convert(ViewHolder holder, RowsBean bean, int position) {
                // head_pic is appended to the host to form the image URL.
                holder.setCircleImageUrl(R.id.iv_header, "https://api.backend.example"+bean.getHead_pic());
                holder.setText(R.id.tv_id, bean.getOperator_code());
                holder.setText(R.id.tv_phone, bean.getPhone_number());
                holder.setText(R.id.tv_name, bean.getOperator_name());
                // iv_jinzhi is shown only for rows whose is_disable equals 1.
                holder.setVisible(R.id.iv_jinzhi,bean.getIs_disable()==1);
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<RowsBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, RowsBean data, int position) {
                Bundle bundle = new Bundle();
                // OperatorInfoActivity reads this as its "id" extra.
                bundle.putInt("id",data.getOperator_id());
                startActivity(OperatorInfoActivity.class,bundle);
            }
        });
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setEmptyView(emptyView);
        listview.setAdapter(mLRecyclerViewAdapter);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 1 and onResponse clears the list first; load-more asks for
                // the page after the rows shown and appends it.
                getData();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Puts the list into refresh state for the first load.
        listview.setRefreshing(true);
    }


    private void getData() {
        showProgressDialog("正在加载");
        // Page example: with a page size of 10 and 20 rows shown, load-more asks for page 20/10+1
        // = 3. With 25 rows, integer division still gives page 3. rows always sends the page size.
        OkHttpUtils.post().url("https://api.backend.example/service/api/role/operatorInfoList").addParams("token", DBUtils.getToken())
                .addParams("user_type", DBUtils.getUserType())
                .addParams("param", keyWord)
                .addParams("page", String.valueOf(listview.isRefresh() ? 1 : adapter.getItemCount() / listview.getPageSize() + 1))
                .addParams("rows", String.valueOf(listview.getPageSize()))
                .id(2).build().execute(new GenericsCallback<OperatorListResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取失败，请重试");
                listview.setDone();
                hintProgressDialog();
            }

            @Override
            public void onResponse(OperatorListResBean response, int id) {
                hintProgressDialog();
                // The clear runs before the success check, so a failed refresh leaves the list
                // empty rather than showing old rows.
                if (listview.isRefresh()){
                    adapter.clear();
                }
                if (response.isSuccess()) {
                    DataBean data = response.getData();
                    if (data != null) {
                        OperatorInfoListBean operatorInfoList = data.getOperatorInfoList();
                        if (operatorInfoList != null) {
                            List<RowsBean> list = operatorInfoList.getRows();
                            // A short page ends paging. With a page size of 10, a page of 10 rows
                            // keeps load-more on and a page of 7 turns it off.
                            listview.hasNextPage(list.size()>=listview.getPageSize());
                            adapter.add(list);
                        }
                    }
                }else if (response.isNeedLogin()){
                    // Returns before notifyDataSetChanged and setDone, handing control to the
                    // login screen.
                    App.getInstance().gotoLogin(mActivity);
                    return;
                }
                adapter.notifyDataSetChanged();
                listview.setDone();
            }
        });
    }
    @OnClick(R.id.tv_addManager)
    public void addOperator(){
        startActivityForResult(AddOperatorActivity.class,null,REQUEST_ADD_OPERATOR);
    }

    /**
     * Runs for any editor action id; returning true consumes the action.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            etContent.setCursorVisible(false);
            String s = etContent.getText().toString();
            if (TextUtils.isEmpty(s)) {
                s = "";
            }
            keyWord = s;
            listview.setRefreshing(true);
            return true;
        }
    };

    /**
     * Search text sent as param by every getData call. It is empty at the start and whenever the
     * field is submitted empty.
     */
    private String keyWord = "";

    @Override
    protected void onActivityResult( int requestCode,  int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results leave the list as it is.
        if (requestCode==REQUEST_ADD_OPERATOR&&resultCode==RESULT_OK){
            listview.setRefreshing(true);
        }
    }
}
