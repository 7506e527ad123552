/*
 * Home tab. initData gives the banner a Glideloader, and setData requests the carousel image paths
 * from Constants.index_pics. Each returned path gets Constants.imageUrl in front before the list
 * is handed to the banner and the carousel is started. The four entry views each open their
 * matching activity through one shared click handler.
 */
package com.bridarex.flyhorse.ui.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseFragment;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.IndexPicsResBean;
import com.bridarex.flyhorse.ui.activity.ManagerManageActivity;
import com.bridarex.flyhorse.ui.activity.OperatorManageActivity;
import com.bridarex.flyhorse.ui.activity.RebateQueryActivity;
import com.bridarex.flyhorse.ui.activity.ShopQueryActivity;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.flyhorse.utils.Glideloader;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页：轮播图 + 功能入口
 */
public class HomeFragment extends BaseFragment {
    @Bind(R.id.banner)
    Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // The banner needs this loader to turn the URL strings from getIndexPics into images.
        banner.setImageLoader(new Glideloader());
    }

    @Override
    protected void setData() {
        getIndexPics();
    }

    @OnClick({R.id.ll_manager, R.id.ll_operator, R.id.ll_rebate, R.id.ll_shop})
    public void setOnclick(View view) {
        // cls stays null for any id not listed, so an unmatched click starts nothing.
        Class<?> cls = null;
        switch (view.getId()) {
            case R.id.ll_manager:
                cls = ManagerManageActivity.class;
                break;
            case R.id.ll_operator:
                cls = OperatorManageActivity.class;
                break;
            case R.id.ll_rebate:
                cls = RebateQueryActivity.class;
                break;
            case R.id.ll_shop:
                cls = ShopQueryActivity.class;
                break;
        }
        if (cls != null) {
            mActivity.startActivity(new Intent(mActivity, cls));
        }
    }

    /**
     * 轮播图，路径前拼接图片域名
     */
    private void getIndexPics() {
        OkHttpUtils.get()
                .url(Constants.index_pics)
                .id(2)
                .build()
                .execute(new GenericsCallback<IndexPicsResBean>() {
                    // Failures are ignored: the banner keeps whatever it already had, or stays
                    // empty.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(IndexPicsResBean response, int id) {
                        // banner becomes null once the binder's unbind has run, so a reply that
                        // arrives after the views are gone is dropped.
                        if (banner == null) {
                            return;
                        }
                        if (response.isSuccess()) {
                            List<String> pics = new ArrayList<>();
                            if (response.getData() != null) {
                                for (String path : response.getData()) {
                                    pics.add(Constants.imageUrl + path);
                                }
                            }
                            // This also runs when data is null, which starts the banner with an
                            // empty list.
                            banner.setImages(pics).start();
                        } else if (response.isNeedLogin()) {
                            App.getInstance().gotoLogin(mActivity);
                        }
                    }
                });
    }
}
