/*
 * Shows goods categories in a left list and the goods of the selected category in a right list.
 * initData reads the category list from the "info" argument and sets up the right adapter, then
 * the left one, which selects the first category and starts the first goods request. Clicking a
 * category or calling search clears the right list and fetches again with the current selectTypeId
 * and keyword. The asynchronous callback appends the rows and shows either the list or the empty
 * view. Each request callback hides the loading layout and the progress dialog.
 */
package com.bridarex.flyhorse.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.bridarex.flyhorse.BaseFragment;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.GoodTypeListResBean;
import com.bridarex.flyhorse.bean.res.GoosResBean;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;

import java.util.List;

import okhttp3.Call;

public class ShopQueryFragment extends BaseFragment {
    @Bind(R.id.listview_left)
    RecyclerView listviewLeft;
    @Bind(R.id.listview_right)
    RecyclerView listviewRight;
    /**
     * Categories passed in through the "info" argument; bindLeft marks the first one selected
     * before handing the list to the left adapter.
     */
    private List<GoodTypeListResBean.DataBean.SendListBean> leftBeanList;
    private RCommonAdapter<GoodTypeListResBean.DataBean.SendListBean> leftAdapter;
    /**
     * Declared as a raw type, although bindRight fills it with an adapter of GoosResBean rows.
     */
    private RCommonAdapter rightAdapter;
    /**
     * Category id sent as the type_id query parameter. It is set to the first category in bindLeft
     * and to the clicked category afterwards, and stays 0 when there are no categories.
     */
    private int selectTypeId;
    /**
     * Search text sent as the param query parameter. It starts empty, is set by search and is
     * reset to empty when a category is clicked, so a search applies only to the category selected
     * at that moment.
     */
    private String keyword="";
    /**
     * Callers put a Serializable list of SendListBean under "info"; initData casts that value
     * without checking its type.
     */
    public static ShopQueryFragment getInstance(Bundle args) {
        ShopQueryFragment fragment = new ShopQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopquery_guancai;
    }

    @Override
    protected void initData() {
        // The type list is read from the "info" argument. If it is null or empty, no type is
        // selected, no goods request is made and the loading layout is hidden.
        leftBeanList = (List<GoodTypeListResBean.DataBean.SendListBean>) getArguments().getSerializable("info");
        // The loading layout stays up until bindLeft finds no categories or the first goods
        // request answers, whether it succeeds or fails.
        showLoadingLayout();
        // bindRight runs first so that rightAdapter exists before bindLeft can start a goods
        // request whose callback fills it.
        bindRight();
        bindLeft();
    }

    private void bindLeft() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listviewLeft.setLayoutManager(layoutManager);
        leftAdapter = new RCommonAdapter<GoodTypeListResBean.DataBean.SendListBean>(mContext, R.layout.item_fragment_shopquery_left) {

            @Override
            protected void convert(ViewHolder holder, GoodTypeListResBean.DataBean.SendListBean sendListBean, int position) {
                // Selection is drawn through the row view's selected state. The flag is kept on
                // the bean, so a recycled row shows the right state for the bean it now displays.
                holder.itemView.setSelected(sendListBean.isSelected());
                holder.setText(R.id.tv_name, sendListBean.getType_name());
            }
        };
        leftAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<GoodTypeListResBean.DataBean.SendListBean>() {


            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, GoodTypeListResBean.DataBean.SendListBean bean, int position) {
                // Clears every selection flag before marking the clicked bean, so exactly one
                // category stays selected. The keyword reset drops any earlier search, and the
                // right list is cleared because getGoodslist appends rows rather than replacing
                // them.
                List<GoodTypeListResBean.DataBean.SendListBean> left_list = leftAdapter.getList();
                for (int i = 0; i < left_list.size(); i++) {
                    left_list.get(i).setSelected(false);
                }
                keyword="";
                bean.setSelected(true);
                selectTypeId = bean.getId();
                leftAdapter.notifyDataSetChanged();
                rightAdapter.clear();
                getGoodslist();
            }
        });
        if (leftBeanList != null && leftBeanList.size() != 0) {
            GoodTypeListResBean.DataBean.SendListBean sendListBean = leftBeanList.get(0);
            sendListBean.setSelected(true);
            selectTypeId = sendListBean.getId();
            // Data is added before the adapter is attached to the RecyclerView below, so the first
            // layout already contains the categories.
            leftAdapter.add(leftBeanList);
            getGoodslist();
        } else {
            hideLoadingLayout();
        }
        listviewLeft.setAdapter(leftAdapter);

    }


    private void bindRight() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        listviewRight.setLayoutManager(layoutManager);
        rightAdapter = new RCommonAdapter<GoosResBean.DataBean.RowsBean>(mContext, R.layout.item_fragment_shopquery_right) {

            @Override
            protected void convert(ViewHolder holder, GoosResBean.DataBean.RowsBean rowsBean, int position) {
                holder.setText(R.id.tv_title, rowsBean.getGoods_name());
                holder.setText(R.id.tv_type, rowsBean.getGoods_code());
                holder.setText(R.id.tv_money, rowsBean.getGoods_price());
                holder.setImageUrl(R.id.tv_shopPic, Constants.imageUrl + rowsBean.getShow_pic());
            }
        };

        rightAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<GoosResBean.DataBean.RowsBean>() {


            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, GoosResBean.DataBean.RowsBean bean, int position) {

            }
        });

        listviewRight.setAdapter(rightAdapter);
    }


    /**
     * Requests the goods of selectTypeId filtered by keyword. For example, selectTypeId 7 with an
     * empty keyword sends type_id=7 and an empty param. The response arrives asynchronously and
     * its rows are appended to rightAdapter, so every caller clears the adapter first. The
     * progress dialog shown here is dismissed only in the callbacks.
     */
    private void getGoodslist() {
        showProgressDialog("正在加载");
        OkHttpUtils.get().url(Constants.goodsList)
                .addParams("type_id", selectTypeId + "")
                .addParams("param",keyword)
                .id(2)
                .build()
                .execute(new GenericsCallback<GoosResBean>() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network or parsing failure only shows a toast; the visibility of the
                        // list and the empty view is left unchanged.
                        showToast("请求失败，请重试");
                        hideLoadingLayout();
                        hintProgressDialog();

                    }

                    @Override
                    public void onResponse(GoosResBean response, int id) {
                        hideLoadingLayout();
                        hintProgressDialog();

                        // An unsuccessful response shows its message and adds no rows. A
                        // successful one with null data or no rows also adds nothing.
                        if (response.isSuccess()) {
                            GoosResBean.DataBean data = response.getData();
                            if (data != null) {
                                List<GoosResBean.DataBean.RowsBean> rows = data.getRows();
                                if (rows != null && rows.size() != 0) {
                                    rightAdapter.add(rows);
                                }
                            }
                        } else {
                            showToast(response.getMsg());
                        }
                        rightAdapter.notifyDataSetChanged();
                        // After every response, exactly one of the right list and emptyView is
                        // made visible. The choice depends on how many rows the adapter now holds,
                        // not only on this response.
                        if (rightAdapter.getList() == null || rightAdapter.getList().size() == 0) {
                            setVisiable(R.id.listview_right, false);
                            setVisiable(R.id.emptyView, true);
                        } else {
                            setVisiable(R.id.listview_right, true);
                            setVisiable(R.id.emptyView, false);
                        }


                    }
                });

    }

    @Override
    protected void setData() {

    }
/**
 * Keeps the current category and fetches again with the new keyword. It must be called after
 * initData, because rightAdapter is created there.
 */
public  void search(String key){
    this.keyword=key;
    rightAdapter.clear();
    rightAdapter.notifyDataSetChanged();
    getGoodslist();

}
}
