/*
 * Shows the user's feedback entries together with any replies, and a header button that opens
 * FeedbackIWantActivity. The adapter is built in bindList before the first load because the load
 * callback clears and fills it. Every loaded row is tagged HEADER so that the single AskItem
 * delegate renders it. When the opened screen returns RESULT_OK, the list is fetched again.
 */
package com.bridarex.flyhorse.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.item.BaseitemBean;
import com.bridarex.flyhorse.bean.res.FeedBackListResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.enue.ListType;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ItemViewDelegate;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.DateTimeUtils;
import com.bridarex.library.Utils.LogUtils;

import java.util.List;

import okhttp3.Call;

//  在线反馈
public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    @Bind(R.id.ll_right)
    LinearLayout llRight;

    private RMultiItemTypeAdapter adapter;

    private String parentId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.include_header_recycleview;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("在线反馈");
        setViewVisiable(R.id.tv_right, View.VISIBLE);
        setText(R.id.tv_right, "我要反馈");
    }

    @Override
    protected void setData() {
        // bindList has to run first; getFeedBackList's response uses the adapter and would fail on
        // a null one.
        bindList();
        getFeedBackList();

        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is passed, but onActivityResult ignores the request code, so any
                // RESULT_OK result triggers a reload.
                startActivityForResult(FeedbackIWantActivity.class, null, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getFeedBackList();
        }
    }

    private void bindList() {
        adapter = new RMultiItemTypeAdapter(mContext);
        // AskItem is the only delegate, so only rows whose list type is HEADER have a layout.
        adapter.addItemViewDelegate(new AskItem());
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<BaseitemBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, BaseitemBean data, int position) {

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        listview.setAdapter(adapter);
    }

    /**
     * 我的反馈列表
     */
    private void getFeedBackList() {
        showProgressDialog("正在加载");

        OkHttpUtils.get()
                .url("https://app.service.example/app/v1/user/getFeedBackList")
                .addParams("token", DBUtils.getToken())
                .addParams("type", DBUtils.getUserType())
                .id(2)
                .build()
                .execute(new GenericsCallback<FeedBackListResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("Exception: " + e);
                        showToast("获取失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(FeedBackListResBean response, int id) {
                        hintProgressDialog();
                        // The list is cleared before the success check, so a failed response also
                        // empties it. For example, 3 shown rows and a failure leave 0 rows, and
                        // the empty view becomes visible.
                        adapter.clear();
                        if (response.isSuccess()) {
                            FeedBackListResBean.DataBean data = response.getData();
                            List<FeedBackListResBean.DataBean.RowsBean> rows = data.getRows();

                            for (int i = 0; i < rows.size(); i++) {
                                FeedBackListResBean.DataBean.RowsBean rowsBean = rows.get(i);
                                // Without this tag, isForViewType would match no row and the
                                // adapter would have no delegate for it.
                                rowsBean.setListType(ListType.HEADER);
                            }
                            adapter.add(rows);
                        } else {
                            showToast(response.getMsg());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view follows the adapter's final count, after success or
                        // failure.
                        emptyView.setVisibility(adapter.getList().size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }


    /**
     * 反馈
     */
    class AskItem implements ItemViewDelegate<BaseitemBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_feedback_online_ask;
        }

        @Override
        public boolean isForViewType(BaseitemBean item, int position) {
            // A row is claimed only by its list type; its position is not used.
            return item.getListType() == ListType.HEADER;
        }

        @Override
        public void convert(ViewHolder holder, BaseitemBean item, int position) {
            // The cast holds because only RowsBean items are ever added to this adapter.
            FeedBackListResBean.DataBean.RowsBean bean = (FeedBackListResBean.DataBean.RowsBean) item;
            holder.setText(R.id.tv_content, bean.getContent());
            holder.setText(R.id.tv_time, bean.getAdd_time());
            String replyTime;
            // A null or empty reply time is turned into an empty string before formatting, so the
            // formatter never receives null.
            if (TextUtils.isEmpty(bean.getReply_time())) {
                replyTime = "";
            } else {
                replyTime = bean.getReply_time();
            }
            holder.setText(R.id.tv_replyTime, DateTimeUtils.formatStr2Str(replyTime, "yyyy-MM-dd HH:mm:ss"));
            holder.setText(R.id.tv_repayContent, bean.getReplyContent());

            // The reply block is shown only when reply content is non-empty; TextUtils.isEmpty
            // treats null as empty.
            holder.setVisible(R.id.ll_answer, !TextUtils.isEmpty(bean.getReplyContent()));
        }
    }
}
