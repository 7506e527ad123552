/*
 * Checks the signed-in rebate list against the records of user 1 in the stub store, the detail
 * screen a row or the header button opens, the time and type filters, and the draft rebate screen.
 * shown() waits for a load to end, then maps each row back to a store id by its tv_time, so filter
 * results are compared as id lists. Filters are driven through popup windows: the time popup holds
 * presets, a custom range with date pickers and a query button, and the type popup holds a list at
 * child index 1. Dates are built from TODAY, so the expected ids depend on the store's add_time
 * values being set relative to the run date.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bridarex.flyhorse.stub.Store;
import com.bridarex.flyhorse.ui.activity.MyBalanceDetailsDetailsActivity;
import com.bridarex.flyhorse.ui.activity.RebateDetailsActivity;
import com.bridarex.flyhorse.ui.activity.RebateDetailsDetailsActivity;
import com.bridarex.flyhorse.ui.activity.RebateQueryActivity;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.Popuwindow.DatePopuWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The rebate list and its filters, a record's detail, the draft rebate list. */
public class RebateTest extends JobTestBase {
    /**
     * Taken once per class load; custom-range dates below are offsets from it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private RebateQueryActivity openRebates() {
        signIn();
        return start(RebateQueryActivity.class);
    }

    private static View row(RecyclerView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measures and lays out on every call, so rows just loaded get holders before the lookup.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Waits for the list's load to end; the store ids of the rows shown, top to bottom. */
    private List<Integer> shown(Activity a) {
        LRecyclerView list = a.findViewById(R.id.listview);
        // Reading rows while a refresh is in progress would compare a stale list.
        waitFor(() -> !list.isRefresh());
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String time = text(row(list, i), R.id.tv_time);
            // Finds the user-1 record whose add_time equals the row's time, so each shown time
            // must match one of that user's records for the id to be right.
            ids.add(Store.find(store.rebates, r -> r.user_id == 1 && r.add_time.equals(time)).id);
        }
        return ids;
    }

    private static PopupWindow popup() {
        // The most recently shown popup window is taken to be the filter or date picker just
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens a filter (ll_filter1 time, ll_filter2 type); the popup's content. */
    private static ViewGroup filter(Activity a, int id) {
        click(a, id);
        return (ViewGroup) popup().getContentView();
    }

    private static void preset(Activity a, int id) {
        filter(a, R.id.ll_filter1).findViewById(id).performClick();
    }

    private static void chooseType(Activity a, int row) {
        // Child index 1 of the type popup is the list of types; the given row is tapped.
        row((RecyclerView) filter(a, R.id.ll_filter2).getChildAt(1), row).performClick();
    }

    private static void pick(View time, int id, LocalDate day) {
        time.findViewById(id).performClick();
        DatePopuWindow picker = (DatePopuWindow) popup();
        // DatePicker months count from 0, so the month is lowered by one; confirming applies the
        // date to the row that opened the picker.
        picker.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getConfirmView().performClick();
    }

    @Test
    public void rebateListShowsTheBackendsRecordsAndARowOpensItsDetail() {
        RebateQueryActivity list = openRebates();
        // With no filter, all eight records of user 1 are shown in store order.
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8), shown(list));
        View in = row(list.findViewById(R.id.listview), 0);
        View out = row(list.findViewById(R.id.listview), 1);
        // The first row is an incoming 1200.00 purchase rebate, and the second an outgoing 300.00
        // transfer, with sign and label taken from the direction.
        assertEquals("转入 +1200.00 进货返利", text(in, R.id.tv_status) + " " + text(in, R.id.tv_money) + " "
                + text(in, R.id.tv_cardNumber));
        assertEquals("转出 -300.00 返利转出", text(out, R.id.tv_status) + " " + text(out, R.id.tv_money) + " "
                + text(out, R.id.tv_cardNumber));

        in.performClick();
        MyBalanceDetailsDetailsActivity detail = next(list, MyBalanceDetailsDetailsActivity.class);
        Store.Rebate r = store.rebates.get(0);
        waitFor(() -> r.add_time.equals(text(detail, R.id.tv_time)));
        assertEquals("正常返利", text(detail, R.id.tv_jiaoyiType));
        assertEquals(r.quota_pric, text(detail, R.id.tv_money));
        assertEquals("+" + r.quota_pric, text(detail, R.id.tv_moneyAndType));
        assertEquals("转入", text(detail, R.id.tv_type));
        assertEquals(r.remarks, text(detail, R.id.tv_brief));
        assertEquals(r.operate_name, text(detail, R.id.tv_pingtai));
        assertEquals(r.operate_name, text(detail, R.id.tv_operator));
    }

    @Test
    public void headerButtonOpensTheDetailWithNoRecordAndTheRefusalShowsNothing() {
        RebateQueryActivity list = openRebates();
        shown(list);
        click(list, R.id.ll_right);
        MyBalanceDetailsDetailsActivity detail = next(list, MyBalanceDetailsDetailsActivity.class);
        // The header button starts the detail screen with no extras at all.
        assertEquals(0, detail.getIntent().getExtras().size());
        // Once the latest dialog is no longer showing, the detail screen's load has ended; it then
        // shows empty fields and no toast.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(detail, R.id.tv_time) + text(detail, R.id.tv_money));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterRules() {
        RebateQueryActivity a = openRebates();
        shown(a);
        preset(a, R.id.ll_today);
        // Presets: today gives ids 1-2, this week 1-4, this month 1-7.
        assertEquals(List.of(1, 2), shown(a));
        assertEquals("今天", text(a, R.id.tv_filter1));
        preset(a, R.id.ll_week);
        assertEquals(List.of(1, 2, 3, 4), shown(a));
        preset(a, R.id.ll_month);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), shown(a));

        // custom range: a missing bound and a reversed range are refused, a picked date drops the preset
        View time = filter(a, R.id.ll_filter1);
        // With only an end date set, querying is refused with a toast.
        pick(time, R.id.ll_endTime, TODAY.minusDays(10));
        time.findViewById(R.id.tv_query).performClick();
        waitForToast("请完善筛选时间");
        // A begin date of today-3 after the end of today-10 is refused, and the begin label stays
        // at its placeholder.
        pick(time, R.id.ll_beginTime, TODAY.minusDays(3));
        waitForToast("开始时间不能大于结束时间");
        assertEquals("开始时间", text(time, R.id.tv_beginTime));
        // Begin today-20 is accepted, but a later end of today-30 falls before it and is refused.
        // The end stays today-10.
        pick(time, R.id.ll_beginTime, TODAY.minusDays(20));
        pick(time, R.id.ll_endTime, TODAY.minusDays(30));
        waitForToast("结束时间不能小于开始时间");
        assertEquals(TODAY.minusDays(20) + " " + TODAY.minusDays(10),
                text(time, R.id.tv_beginTime) + " " + text(time, R.id.tv_endTime));
        time.findViewById(R.id.tv_query).performClick();
        // The range today-20 to today-10 selects ids 5, 6 and 7.
        assertEquals(List.of(5, 6, 7), shown(a));

        // a preset clears the range
        preset(a, R.id.ll_All);
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8), shown(a));
        assertEquals("开始时间", text(time, R.id.tv_beginTime));

        // type 进货返利 (5); opening the time filter drops the type; 返利转出 (11) keeps the time filter
        chooseType(a, 1);
        // Type row 1 leaves ids 1 and 8.
        assertEquals(List.of(1, 8), shown(a));
        assertEquals("进货返利", text(a, R.id.tv_filter2));
        preset(a, R.id.ll_today);
        assertEquals(List.of(1, 2), shown(a));
        assertEquals("类型", text(a, R.id.tv_filter2));
        // Row 5 is the type named in the comment above; combined with today only id 2 remains.
        chooseType(a, 5);
        assertEquals(List.of(2), shown(a));
    }

    @Test
    public void draftRebateListFailsOnItsTestAddressShowsFourRowsThatOpenTheDetail() {
        // No sign-in happens here. The load fails with a toast, yet the adapter is expected to
        // hold four rows whose last one opens the detail titled 详情.
        RebateDetailsActivity a = start(RebateDetailsActivity.class);
        waitForToast("获取失败，请重试");
        LRecyclerView list = a.findViewById(R.id.listview);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_raw).getVisibility());
        row(list, 3).performClick();
        assertEquals("详情", text(next(a, RebateDetailsDetailsActivity.class), R.id.tv_title));
    }
}
