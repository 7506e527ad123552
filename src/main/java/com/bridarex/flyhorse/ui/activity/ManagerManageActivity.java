/*
 * Lists project managers with pull-to-refresh, paging and keyword search, and opens a manager's
 * details or the add screen. setData builds the list and starts the first refresh. Refresh,
 * load-more, a search submit and a successful add all go through getData, which asks for page 1 on
 * refresh or else the next page, based on how many rows are loaded. The response either replaces
 * or extends the adapter's rows, and setDone ends the list's loading state after both success and
 * error.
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

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.ManagerListResBean;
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

public class ManagerManageActivity extends BaseActivity {
    @Bind(R.id.listview)
    LRecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    @Bind(R.id.et_content)
    EditText etContent;
    private RCommonAdapter<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean> adapter;
    /**
     * Search text sent as "param" with every page request; an empty string means no filter. It
     * changes only when the user submits from the keyboard.
     */
    private String keyWord = "";
    /**
     * Request code that onActivityResult matches to refresh the list after an add.
     */
    private static final int REQUEST_ADD_MANAGER = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymanager;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("我的项目经理");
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
        // Any editor action, not only search, stores the text as the keyword and starts a refresh;
        // returning true consumes the action.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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
        });
    }

    private void bindList() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        adapter = new RCommonAdapter<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean>(mContext, R.layout.item_mymanager) {
            @Override
            protected void convert(ViewHolder holder, ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean bean, int position) {
                // The picture path is joined to the server host. iv_jinzhi is shown only for a
                // disabled manager (is_disable 1).
                holder.setCircleImageUrl(R.id.iv_header, "https://app.company.example" + bean.getHead_pic());
                holder.setText(R.id.tv_id, bean.getManager_code());
                holder.setText(R.id.tv_phone, bean.getPhone_number());
                holder.setText(R.id.tv_name, bean.getManager_name());
                holder.setVisible(R.id.iv_jinzhi, bean.getIs_disable() == 1);
            }
        };
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean data, int position) {
                Bundle bundle = new Bundle();
                // Passes the id under the key "id", which ManagerInfoActivity reads in setData.
                bundle.putInt("id", data.getProject_manager_id());
                startActivity(ManagerInfoActivity.class, bundle);
            }
        });
        // The list library's adapter wraps the row adapter, but the rows live in adapter, which
        // getData reads for its item count.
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
        listview.setRefreshing(true);
    }

    private void getData() {
        showProgressDialog("正在加载");
        // On refresh the page is 1. Otherwise it is the loaded row count divided by the page size,
        // plus one; for example, 20 rows with a page size of 10 requests page 3. The division is
        // an integer division, so 25 rows also gives page 3.
        OkHttpUtils.post().url("https://app.company.example/app/api/role/projectManagerList")
                .addParams("token", DBUtils.getToken())
                .addParams("user_type", DBUtils.getUserType())
                .addParams("param", keyWord)
                .addParams("page", String.valueOf(listview.isRefresh() ? 1 : adapter.getItemCount() / listview.getPageSize() + 1))
                .addParams("rows", String.valueOf(listview.getPageSize()))
                .id(2)
                .build().execute(new GenericsCallback<ManagerListResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("获取失败，请重试");
                listview.setDone();
                hintProgressDialog();
            }

            @Override
            public void onResponse(ManagerListResBean response, int id) {
                hintProgressDialog();
                // On refresh the old rows are cleared before the success check, so a refresh whose
                // response is not a success ends with an empty list.
                if (listview.isRefresh()) {
                    adapter.clear();
                }
                if (response.isSuccess()) {
                    ManagerListResBean.DataBean data = response.getData();
                    if (data != null) {
                        ManagerListResBean.DataBean.ProjectManagerListBean projectManagerList = data.getProjectManagerList();
                        if (projectManagerList != null) {
                            List<ManagerListResBean.DataBean.ProjectManagerListBean.RowsBean> list = projectManagerList.getRows();
                            // A full page, meaning at least page size rows, is taken to mean more
                            // may follow; a shorter page tells the list there is no next page.
                            listview.hasNextPage(list.size() >= listview.getPageSize());
                            adapter.add(list);
                        }
                    }
                }
                // Runs even when nothing was added, so a cleared list is redrawn; setDone then
                // ends the refresh or load-more state.
                adapter.notifyDataSetChanged();
                listview.setDone();
            }
        });
    }

    @OnClick(R.id.tv_addManager)
    public void addManager() {
        startActivityForResult(AddManagerActivity.class, null, REQUEST_ADD_MANAGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list refreshes only when the add screen reports RESULT_OK; a cancelled add leaves
        // the list as it is.
        if (requestCode == REQUEST_ADD_MANAGER && resultCode == RESULT_OK) {
            listview.setRefreshing(true);
        }
    }
}
