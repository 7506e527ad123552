/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId, binds ButterKnife to
 * the root view, takes the host activity as mActivity and mContext, and then calls initData and
 * setData. View lookups go through the stored root, so they do nothing before onCreateView. A
 * single progress dialog is reused and dismissed in onDestroyView before unbinding.
 */
package com.bridarex.flyhorse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    private View rootView;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // Captured once, when the view is created; both fields hold the same host activity.
        mActivity = getActivity();
        mContext = mActivity;
        initData();
        setData();
        return rootView;
    }

    /** 布局里有loadingLayout时显示它 */
    public void showLoadingLayout() {
        // Layouts without a loadingLayout id are fine; setVisiable finds nothing and does nothing.
        setVisiable(R.id.loadingLayout, true);
    }

    public void hideLoadingLayout() {
        setVisiable(R.id.loadingLayout, false);
    }

    public void setVisiable(int id, boolean visible) {
        // Returns without effect if the view has not been created yet or the id is not in this
        // layout; hidden views use GONE, so they take no space.
        View view = rootView == null ? null : rootView.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showProgressDialog(String msg) {
        // No dialog is shown without a host activity or while the host is finishing.
        if (mActivity == null || mActivity.isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The dialog window may already be detached, so IllegalArgumentException from dismiss is
     * swallowed.
     */
    public void hintProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 窗口已移除
            }
        }
    }

    public void showToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before unbinding and super, so the dialog never outlives the fragment's view.
        hintProgressDialog();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
