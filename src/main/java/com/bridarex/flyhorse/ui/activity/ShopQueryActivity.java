/*
 * Goods-type query screen. It fetches the list of goods types, builds one ShopQueryFragment per
 * type inside a tabbed pager, and sends keywords submitted from the search box to the fragment of
 * the selected tab. setData starts the request, and only a successful, non-empty reply reaches
 * initTable. shopFragment is the state the tabs and the search share: it is set to the first page
 * during setup and replaced on every page selection. search reads it and does nothing until the
 * list has loaded.
 */
package com.bridarex.flyhorse.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.BaseActivity;
import com.bridarex.flyhorse.BaseFragment;
import com.bridarex.flyhorse.R;
import com.bridarex.flyhorse.bean.res.GoodTypeListResBean;
import com.bridarex.flyhorse.ui.fragment.ShopQueryFragment;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类型查询
 */

public class ShopQueryActivity extends BaseActivity {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tablayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Fragment of the currently selected tab. It stays null until initTable runs.
     */
    private ShopQueryFragment shopFragment;
    /**
     * Last submitted keyword. An empty box submits "".
     */
    private String keyWord = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopquery;
    }

    @Override
    protected void initData() {

        // The cursor is shown when the box is tapped and hidden again when a search is submitted.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContent.setCursorVisible(true);
            }
        });
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its actionId, triggers a search. Returning true
                // consumes the action.
                etContent.setCursorVisible(false);
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                keyWord = content;
                search(keyWord);
                return true;
            }
        });
    }

    @Override
    protected void setData() {
        getData();
    }

    /**
     * fragments is built in the same index order as typeList. getItem, getPageTitle and
     * onPageSelected all rely on index i meaning the same type in both lists. Each fragment
     * receives its type's getSendList under the key "info".
     */
    private void initTable(final List<GoodTypeListResBean.DataBean> typeList) {
        final List<BaseFragment> fragments = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            GoodTypeListResBean.DataBean dataBean = typeList.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", (Serializable) dataBean.getSendList());
            fragments.add(ShopQueryFragment.getInstance(bundle));
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Taken from typeList, which always has the same size as fragments.
                return typeList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return typeList.get(position).getType_name();
            }
        };
        // Registered before setAdapter. ViewPager does not report the initial page through
        // onPageSelected, which is why the first fragment is assigned by hand below.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i("活人选中");
                shopFragment = (ShopQueryFragment) fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(adapter);
        // Index 0 always exists here because getData calls initTable only with a non-empty list.
        shopFragment = (ShopQueryFragment) fragments.get(0);
        // Tabs are built from the adapter's page titles, so each tab shows its type_name.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.appColor));
        // Unselected tabs use defcolor1 and the selected tab uses appColor, the same color as the
        // indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.defcolor1), getResources().getColor(R.color.appColor));
    }

    private void getData() {
        showProgressDialog("正在获取");
        OkHttpUtils
                .get()
                .url("https://app.service-host.example/feima/v1/goods/goodsTypeList")
                .id(2)
                .build()
                .execute(new GenericsCallback<GoodTypeListResBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取失败，请重试");
                        hintProgressDialog();
                    }

                    @Override
                    public void onResponse(GoodTypeListResBean response, int id) {
                        hintProgressDialog();
                        if (response.isSuccess()) {
                            List<GoodTypeListResBean.DataBean> data = response.getData();
                            // A null or empty list leaves the screen without tabs and shows no
                            // message.
                            if (data != null && data.size() != 0) {
                                initTable(data);
                            }
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().gotoLogin(mActivity);
                            }
                        }

                    }
                });
    }

    /**
     * A search made before the types have loaded is dropped because no fragment is selected yet.
     */
    private void search(String key) {
        if (shopFragment != null) {
            shopFragment.search(key);
        }
    }
}
