/*
 * Switches bottom tabs with one FragmentTransaction per call. The first visit to an index asks the
 * listener for a fragment, adds it to the container and caches it by index. Every call then hides
 * each cached fragment except the current one and shows that one, so tab fragments keep their
 * state instead of being recreated.
 */
package com.bridarex.library.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 底部 tab 切换: 每个 tab 的 fragment 只创建一次, 显示当前的, 隐藏其它的
 */
public class FragmentHelper {
    private final FragmentManager fragmentManager;
    private final OnFragmentListener listener;
    /**
     * Maps index to fragment; entries are never removed, so each tab's fragment lives as long as
     * this helper.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentHelper(FragmentManager fragmentManager, OnFragmentListener listener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    public void showFragments(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment current = fragments.get(index);
        if (current == null) {
            current = listener.Item_MakeFragment(index);
            // A null fragment leaves the screen as it was; the open transaction is dropped
            // uncommitted, and the listener is asked again on the next call.
            if (current == null) return;
            fragments.put(index, current);
            // The tag "tab" plus the index lets the fragment be found with findFragmentByTag.
            transaction.add(listener.Item_ContentId(), current, "tab" + index);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.valueAt(i);
            if (fragment != current) transaction.hide(fragment);
        }
        transaction.show(current);
        // Commits even after the host has saved its state, where commit would throw; the switch
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    public interface OnFragmentListener {
        /** 创建第 i 个 tab 的 fragment */
        Fragment Item_MakeFragment(int i);

        /** fragment 放置的容器 id */
        int Item_ContentId();
    }
}
