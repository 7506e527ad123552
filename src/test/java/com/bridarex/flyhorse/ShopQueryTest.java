/*
 * Checks the goods screen, which has one tab per goods type from the stub store. Each tab page
 * holds a left list of sub-types and a right list of goods. Expected goods are computed from the
 * store with goods(typeId, keyword), in store order. open() waits until the tab count matches the
 * store's types before anything else runs. A keyword search is submitted through the editor's
 * search action, and the tests check that it filters only the page of the selected tab.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.bridarex.flyhorse.ui.activity.ShopQueryActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** Goods by type and sub-type with their pictures, and the keyword search. */
public class ShopQueryTest extends JobTestBase {

    private ShopQueryActivity open() {
        ShopQueryActivity a = start(ShopQueryActivity.class);
        TabLayout tabs = a.findViewById(R.id.tablayout);
        // Tab count equal to the store's type count marks the types as loaded.
        waitFor(() -> tabs.getTabCount() == store.goodsTypes.size());
        return a;
    }

    /** The view of the ShopQueryFragment on tab i. */
    private static View page(ShopQueryActivity a, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page on tab i is looked up by that tag.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView();
    }

    private static View row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        // An 800-pixel-wide layout gives the right-hand list room to bind rows before the holder
        // lookup.
        list.layout(0, 0, 800, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Names of the goods the backend holds in the sub-type that match the keyword. */
    private List<String> goods(int typeId, String keyword) {
        // An empty keyword matches every name, since every string contains "". goods(11, "") is
        // therefore the whole of sub-type 11.
        return store.goods.stream().filter(g -> g.type_id == typeId && g.goods_name.contains(keyword))
                .map(g -> g.goods_name).collect(Collectors.toList());
    }

    /** Waits until the page's right list holds as many rows as expected, then compares the names. */
    private static void assertShows(View page, List<String> expected) {
        RecyclerView right = page.findViewById(R.id.listview_right);
        // Waits only for the row count, then compares names position by position, so order must
        // match store order.
        waitFor(() -> right.getAdapter().getItemCount() == expected.size());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) names.add(text(row(right, i), R.id.tv_title));
        assertEquals(expected, names);
    }

    private static void search(ShopQueryActivity a, String keyword) {
        type(a, R.id.et_content, keyword);
        ((EditText) a.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void goodsAreListedByTypeWithPicturesAndNarrowedByKeyword() {
        ShopQueryActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tablayout);
        for (int i = 0; i < store.goodsTypes.size(); i++) {
            assertEquals(store.goodsTypes.get(i).type_name, tabs.getTabAt(i).getText().toString());
        }
        View page = page(a, 0);
        RecyclerView left = page.findViewById(R.id.listview_left);
        // The first tab's left list starts with sub-types 家装电线 and 网络线缆, and the right list shows
        // sub-type 11.
        assertEquals("家装电线", text(row(left, 0), R.id.tv_name));
        assertEquals("网络线缆", text(row(left, 1), R.id.tv_name));
        assertShows(page, goods(11, ""));
        View first = row(page.findViewById(R.id.listview_right), 0);
        assertEquals("FM-DX-001 268.00", text(first, R.id.tv_type) + " " + text(first, R.id.tv_money));
        ImageView pic = first.findViewById(R.id.tv_shopPic);
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
        // The first good's picture is expected to load as a bitmap 64 pixels wide.
        assertEquals(64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());

        search(a, "4平方");
        assertShows(page, goods(11, "4平方"));
        // Tapping sub-type row 1 must show all of sub-type 12, not goods narrowed by the earlier
        // keyword.
        row(left, 1).performClick();
        assertShows(page, goods(12, ""));
    }

    @Test
    public void searchActsOnTheSelectedTabAndAnEmptyResultShowsTheEmptyView() {
        ShopQueryActivity a = open();
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Runs main-thread work so the page for tab 1 is created before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(a, 1);
        assertShows(page, goods(21, ""));
        search(a, "双开");
        assertShows(page, goods(21, "双开"));
        // Tab 0's page keeps the unfiltered sub-type 11, so the search reached only the selected
        // tab.
        assertShows(page(a, 0), goods(11, ""));

        search(a, "不存在");
        // A keyword matching nothing shows emptyView and hides the right list.
        waitFor(() -> page.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.listview_right).getVisibility());
    }
}
