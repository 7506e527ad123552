/*
 * Drives the electrician screens from sign-in through the list, search, paging, adding with an
 * avatar upload, and the detail screen. The assertions check both the views and the members held
 * by the shared stub store. Each test signs in first, starts OperatorManageActivity or a detail
 * screen, and moves between screens with next(...). Results are handed back with the shadow's
 * receiveResult. The list shows the store in reverse: store.operators index 0 (赵磊, SD0001) is the
 * last row, and the newest code is the first row.
 */
package com.bridarex.flyhorse;

import static com.bridarex.flyhorse.ManagerTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.bridarex.flyhorse.stub.Store;
import com.bridarex.flyhorse.ui.activity.AddOperatorActivity;
import com.bridarex.flyhorse.ui.activity.OperatorInfoActivity;
import com.bridarex.flyhorse.ui.activity.OperatorManageActivity;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;

import org.junit.Test;

import java.io.IOException;

/** Electricians, through the helpers of ManagerTest (which also holds the shared form rules). */
public class OperatorTest extends JobTestBase {

    @Test
    public void operatorsAreListedSearchedAndOpened() {
        signIn();
        OperatorManageActivity manage = start(OperatorManageActivity.class);
        // The first page is expected to hold exactly the three seeded operators, with SD0003 on
        // top.
        LRecyclerView list = rows(manage, 3);
        assertEquals("孙丽 SD0003", text(row(list, 0), R.id.tv_name) + " " + text(row(list, 0), R.id.tv_id));
        // Only the second row's iv_jinzhi icon is checked here, and it is expected to be visible.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_jinzhi).getVisibility());
        // Searching a full code leaves one row, and tapping it must open the info screen for that
        // operator, 钱勇.
        search(manage, "SD0002");
        row(rows(manage, 1), 0).performClick();
        OperatorInfoActivity info = next(manage, OperatorInfoActivity.class);
        waitFor(() -> "钱勇".equals(text(info, R.id.et_name)));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        signIn();
        // The new members are written while holding the store's monitor, the same lock the other
        // tests take around store access.
        synchronized (store) {
            // With i from 4 to 12 this adds nine members, for twelve in all. i=4 gives code SD0014
            // and phone 13700000014, and i=12 gives SD0022.
            for (int i = 4; i <= 12; i++) {
                store.addMember(store.operators, i, "SD00" + (10 + i), "水电工" + i, "137000000" + (10 + i), ID_NO, 2, "/x.png");
            }
        }
        OperatorManageActivity manage = start(OperatorManageActivity.class);
        // Ten rows fill the first page. Scrolling far past the end must load the remaining two,
        // and the oldest member, 赵磊, is then the last of twelve rows (index 11).
        rows(manage, 10).scrollBy(0, 100000);
        assertEquals("赵磊", text(row(rows(manage, 12), 11), R.id.tv_name));
    }

    @Test
    public void addedOperatorWithUploadedAvatarJoinsTheList() throws IOException {
        signIn();
        OperatorManageActivity manage = start(OperatorManageActivity.class);
        // Waits for the initial three rows so the list load has ended before the add screen opens.
        rows(manage, 3);
        click(manage, R.id.tv_addManager);
        AddOperatorActivity add = next(manage, AddOperatorActivity.class);
        // The suggested code SD0004 is the next one after the three existing members.
        waitFor(() -> "SD0004".equals(text(add, R.id.tv_number)));
        assertEquals("杭州市", text(add, R.id.tv_address));
        pickAvatar(add);
        // A second pick is made with the backend down. The submitted member's head_pic is still
        // expected to name a compressed upload.
        pickAvatarWhileBackendIsDown(add);
        fill(add, "周强", ID_NO, "13700000009");
        click(add, R.id.tv_submit);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The store appends the new member at index 3, while the list shows it at row 0 once
        // reloaded.
        Store.Member added = store.operators.get(3);
        assertEquals("SD0004 周强 " + ID_NO + " 13700000009",
                added.code + " " + added.name + " " + added.identity_no + " " + added.phone_number);
        assertCompressedUpload(store, added.head_pic);

        // Feeding the add screen's RESULT_OK back to the manager reloads the list to four rows,
        // with the new member first.
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertEquals("周强", text(row(rows(manage, 4), 0), R.id.tv_name));
    }

    @Test
    public void operatorDetailsToggleStateAndDial() {
        signIn();
        // Argument 1 opens 赵磊, who sits at store index 0.
        OperatorInfoActivity info = details(OperatorInfoActivity.class, 1);
        waitFor(() -> "赵磊".equals(text(info, R.id.et_name)));
        assertEquals("SD0001 杭州市 330104198811113315 13700000001", text(info, R.id.tv_number) + " "
                + text(info, R.id.tv_address) + " " + text(info, R.id.et_id) + " " + text(info, R.id.et_phone));
        Store.Member zhao = store.operators.get(0);
        // Tapping tv_unEnable sets is_disable to 1, and tv_enable sets it back to 2; each call
        // names the view to tap, then the one expected next.
        toggle(info, R.id.tv_unEnable, R.id.tv_enable);
        assertEquals(1, zhao.is_disable);
        toggle(info, R.id.tv_enable, R.id.tv_unEnable);
        assertEquals(2, zhao.is_disable);
        // Dialing builds a tel: URI from the operator's phone number.
        assertEquals("tel:13700000001", dial(info).getDataString());
    }
}
