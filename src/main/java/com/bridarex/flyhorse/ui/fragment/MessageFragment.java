/*
 * Message tab: an unread-count line above a RecyclerView of messages. initData builds the list and
 * registers with the default EventBus, whose sticky NoReadMessageResBean subscription fills the
 * count. setData loads the list from Constants.messageList with the stored token and user type.
 * After a successful load it posts GetMessageEvent, and onDestroyView unregisters so events stop
 * reaching a fragment without views.
 */
package com.bridarex.flyhorse.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseFragment;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.event.GetMessageEvent;
import com.bridarex.flyhorse.bean.res.MessageListResBean;
import com.bridarex.flyhorse.bean.res.NoReadMessageResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import okhttp3.Call;

/**
 * 消息列表；未读数来自MainActivity发出的NoReadMessageResBean
 */
public class MessageFragment extends BaseFragment {
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.listview)
    RecyclerView listview;
    @Bind(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * This is created in bindList, and getMessageList's reply uses it, so bindList must run before
     * any reply arrives.
     */
    private RCommonAdapter<MessageListResBean.DataBean.RowsBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        bindList();
        // 粘性事件，注册时即收到最近一次的未读数
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setData() {
        getMessageList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with register in initData; EventBus rejects registering a subscriber that is
        // already registered, so each register needs a matching unregister.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handler write tvCount directly. Because the subscription is
     * sticky, the last posted bean is also delivered at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNoReadMessage(NoReadMessageResBean bean) {
        int count = 0;
        if (bean != null && bean.getData() != null) {
            // The count is messageNum plus newsNum: 3 and 2 give a line reading 5. A null bean or
            // null data shows 0.
            count = bean.getData().getMessageNum() + bean.getData().getNewsNum();
        }
        // tvCount is null after unbind, so a late event just skips the text.
        if (tvCount != null) {
            tvCount.setText("未读消息 " + count + " 条");
        }
    }

    private void bindList() {
        listview.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each row uses item_message and shows title, content and add_time exactly as received.
        adapter = new RCommonAdapter<MessageListResBean.DataBean.RowsBean>(mContext, R.layout.item_message) {
            @Override
            protected void convert(ViewHolder holder, MessageListResBean.DataBean.RowsBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.setText(R.id.tv_content, bean.getContent());
                holder.setText(R.id.tv_time, bean.getAdd_time());
            }
        };
        listview.setAdapter(adapter);
    }

    /**
     * 消息列表（后台将列出的消息置为已读）
     */
    private void getMessageList() {
        showProgressDialog("正在加载");
        OkHttpUtils.get()
                .url(Constants.messageList)
                .addParams("token", DBUtils.getToken())
                .addParams("type", DBUtils.getUserType())
                .id(2)
                .build()
                .execute(new GenericsCallback<MessageListResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        showToast("获取失败，请重试");
                    }

                    @Override
                    public void onResponse(MessageListResBean response, int id) {
                        hintProgressDialog();
                        // emptyView being null means the views are unbound, so the reply is
                        // dropped; the dialog was still closed on the line above.
                        if (emptyView == null) {
                            return;
                        }
                        // The list is cleared on every reply, so a failed or need-login reply
                        // leaves it empty instead of showing older rows.
                        adapter.clear();
                        if (response.isSuccess()) {
                            MessageListResBean.DataBean data = response.getData();
                            if (data != null) {
                                List<MessageListResBean.DataBean.RowsBean> rows = data.getRows();
                                if (rows != null) {
                                    // adapter.add(List) already calls notifyDataSetChanged itself.
                                    adapter.add(rows);
                                }
                            }
                            // 已读状态变了，让MainActivity重新获取角标
                            EventBus.getDefault().post(new GetMessageEvent());
                        } else if (response.isNeedLogin()) {
                            App.getInstance().gotoLogin(mActivity);
                        } else {
                            showToast(response.getMsg());
                        }
                        adapter.notifyDataSetChanged();
                        // The empty view is shown whenever no rows remain, including after failure
                        // or need-login.
                        emptyView.setVisibility(adapter.getList().size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
