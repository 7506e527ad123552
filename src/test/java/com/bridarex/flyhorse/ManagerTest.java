/*
 * Tests the project manager screens against the stub backend: the list with search,
 * pull-to-refresh and paging, the add form with avatar upload and validation, and the details
 * screen's enable/disable toggle and dial. Static helpers at the top wait for rows, lay them out,
 * search, pick and check avatars, fill the form, toggle state and dial; OperatorTest shares them.
 * Each test signs in first so requests carry a token.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridarex.flyhorse.stub.Store;
import com.bridarex.flyhorse.ui.activity.AddManagerActivity;
import com.bridarex.flyhorse.ui.activity.ManagerInfoActivity;
import com.bridarex.flyhorse.ui.activity.ManagerManageActivity;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Project managers listed, searched, paged, added with an avatar, shown, toggled, called; the add form's rules. */
public class ManagerTest extends JobTestBase {
    /**
     * An identity number the form accepts, reused wherever a valid one is needed.
     */
    static final String ID_NO = "11010519491231002X";

    // ---- helpers OperatorTest shares ----

    static LRecyclerView rows(Activity screen, int count) {
        LRecyclerView list = screen.findViewById(R.id.listview);
        // After the count matches, one more idle lets row binding queued after the data change
        // run.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static View row(LRecyclerView list, int i) {
        // Rows exist only after a layout pass; measuring exactly 1080x1920 and laying out forces
        // them.
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Fires the search action the way the keyboard's search key would; an empty keyword brings
     * back the full list.
     */
    static void search(Activity screen, String keyword) {
        type(screen, R.id.et_content, keyword);
        ((EditText) screen.findViewById(R.id.et_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Puts a real PNG in the pictures folder, picks it through ll_header and waits for the upload. */
    static void pickAvatar(Activity add) throws IOException {
        // mkdirs because the folder may not exist yet in a fresh test file system.
        File dir = add.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "avatar.png"))) {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(add, R.id.ll_header);
        waitForToast("上传成功");
    }

    /** The uploaded file a head_pic names, checked to be the compressed JPEG rather than the picked PNG. */
    static void assertCompressedUpload(Store store, String headPic) {
        byte[] data;
        // Locks the store because the backend writes uploads from its own thread under the same
        // monitor.
        synchronized (store) {
            // head_pic is a server path; stripping the upload prefix gives the key the store saved
            // the bytes under.
            data = store.uploads.get(headPic.replace("/Resources/upload/", ""));
        }
        // Exactly one upload, so an attempt made while the backend was down stored nothing.
        assertEquals(1, store.uploads.size());
        // 0xFF 0xD8 is the start marker of every JPEG file, while a PNG begins with other bytes.
        assertEquals((byte) 0xFF, data[0]);
        assertEquals((byte) 0xD8, data[1]);
    }

    static void fill(Activity add, String name, String idNo, String phone) {
        type(add, R.id.et_name, name);
        type(add, R.id.et_id, idNo);
        type(add, R.id.et_phone, phone);
    }

    /** Confirms the state button and waits for the reloaded details to show the other one. */
    static void toggle(Activity info, int button, int other) {
        click(info, button);
        // Confirming the dialog sends the state change, and the details are then reloaded.
        confirmDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> info.findViewById(other).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, info.findViewById(button).getVisibility());
    }

    /** Confirms tv_call and returns the intent it started. */
    static Intent dial(Activity info) {
        click(info, R.id.tv_call);
        confirmDialog().findViewById(R.id.tv_sure).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent;
    }

    static <T extends Activity> T details(Class<T> cls, int id) {
        // Opens the details screen directly, with the record id as the "id" extra, the same way
        // the list does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("id", id);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // ---- list, add, details ----

    @Test
    public void managersAreListedSearchedAndOpened() {
        signIn();
        ManagerManageActivity manage = start(ManagerManageActivity.class);
        // The stub starts with three managers, listed newest first with XM0003 on top.
        LRecyclerView list = rows(manage, 3);
        assertEquals("王芳", text(row(list, 0), R.id.tv_name));
        assertEquals("XM0003", text(row(list, 0), R.id.tv_id));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_jinzhi).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_jinzhi).getVisibility());
        // Search matches phone numbers as well as names; a keyword with no match shows emptyView.
        search(manage, "13900000002");
        assertEquals("李强", text(row(rows(manage, 1), 0), R.id.tv_name));
        search(manage, "无此人");
        rows(manage, 0);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.emptyView).getVisibility());
        search(manage, "");
        // Clearing the keyword restores all three rows, and tapping the last one opens its
        // details.
        row(rows(manage, 3), 2).performClick();
        ManagerInfoActivity info = next(manage, ManagerInfoActivity.class);
        waitFor(() -> "张伟".equals(text(info, R.id.et_name)));

        synchronized (store) {
            // Added straight to the store, so only a refresh can reveal it.
            store.addMember(store.managers, 4, "XM0004", "陈静", "13900000009", ID_NO, 2, "/x.png");
        }
        long t = SystemClock.uptimeMillis();
        // A downward drag from near the top triggers pull-to-refresh, which reloads page one and
        // puts the new manager first.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 540, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 540, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 540, 500, 0));
        assertEquals("陈静", text(row(rows(manage, 4), 0), R.id.tv_name));
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilAShortPageAndRefreshReplaces() {
        signIn();
        synchronized (store) {
            // Nine more managers make twelve, which is more than one page of ten.
            for (int i = 4; i <= 12; i++) {
                store.addMember(store.managers, i, "XM00" + (10 + i), "经理" + i, "139000000" + (10 + i), ID_NO, 2, "/x.png");
            }
        }
        ManagerManageActivity manage = start(ManagerManageActivity.class);
        // The first page holds ten rows.
        LRecyclerView list = rows(manage, 10);
        // Scrolling to the bottom loads page two, which has only two rows.
        list.scrollBy(0, 100000);
        rows(manage, 12);
        list.scrollBy(0, 100000);
        // A page shorter than ten marks the end, so a further scroll starts no loading dialog.
        assertFalse("a short page ends load-more", ShadowDialog.getLatestDialog().isShowing());
        list.scrollToPosition(0);
        // Order stays newest first across both pages.
        assertEquals("经理12", text(row(list, 0), R.id.tv_name));
        assertEquals("张伟", text(row(list, 11), R.id.tv_name));
        // An empty search reloads from page one and replaces the rows, back to ten.
        search(manage, "");
        rows(manage, 10);
    }

    @Test
    public void addedManagerWithUploadedAvatarJoinsTheList() throws IOException {
        signIn();
        ManagerManageActivity manage = start(ManagerManageActivity.class);
        rows(manage, 3);
        click(manage, R.id.tv_addManager);
        AddManagerActivity add = next(manage, AddManagerActivity.class);
        // The form first fetches the next code and the address from the backend.
        waitFor(() -> "XM0004".equals(text(add, R.id.tv_number)));
        assertEquals("杭州市", text(add, R.id.tv_address));
        pickAvatar(add);
        // A failed upload must not replace the avatar that was already uploaded.
        pickAvatarWhileBackendIsDown(add);
        fill(add, "陈静", ID_NO, "13900000009");
        click(add, R.id.tv_submit);
        waitFor(add::isFinishing);
        // RESULT_OK is what makes the list screen reload.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Store.Member added = store.managers.get(3);
        assertEquals("XM0004 陈静 " + ID_NO + " 13900000009",
                added.code + " " + added.name + " " + added.identity_no + " " + added.phone_number);
        // The stored head_pic points at the uploaded JPEG, not at the picked PNG.
        assertCompressedUpload(store, added.head_pic);

        // Hands the result to the list as the system would, so it reloads and shows the new
        // manager first.
        shadowOf(manage).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertEquals("陈静", text(row(rows(manage, 4), 0), R.id.tv_name));
    }

    @Test
    public void managerDetailsToggleStateAndDial() {
        signIn();
        ManagerInfoActivity info = details(ManagerInfoActivity.class, 2);
        waitFor(() -> "李强".equals(text(info, R.id.et_name)));
        // The details fill code, address, identity number and phone from the backend record.
        assertEquals("XM0002 杭州市 330102198703152216 13900000002", text(info, R.id.tv_number) + " "
                + text(info, R.id.tv_address) + " " + text(info, R.id.et_id) + " " + text(info, R.id.et_phone));
        assertEquals(View.GONE, info.findViewById(R.id.tv_unEnable).getVisibility());
        Store.Member li = store.managers.get(1);
        // After each confirmed toggle the stub's is_disable changes: 2 after the first, back to 1
        // after the second.
        toggle(info, R.id.tv_enable, R.id.tv_unEnable);
        assertEquals(2, li.is_disable);
        click(info, R.id.tv_unEnable);
        // Cancelling leaves the store untouched.
        confirmDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, li.is_disable);
        toggle(info, R.id.tv_unEnable, R.id.tv_enable);
        assertEquals(1, li.is_disable);
        assertEquals("tel:13900000002", dial(info).getDataString());
    }

    // ---- the add form's rules (AddOperatorActivity has the same checks) ----

    private static void refused(Activity add, String name, String idNo, String phone, String toast) {
        // Reset so that a missing toast is not mistaken for an earlier one.
        ShadowToast.reset();
        fill(add, name, idNo, phone);
        click(add, R.id.tv_submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addFormRefusals() {
        signIn();
        AddManagerActivity add = start(AddManagerActivity.class);
        waitFor(() -> !text(add, R.id.tv_number).isEmpty());
        // With no picture in the folder, the picker reports that there is nothing to choose.
        click(add, R.id.ll_header);
        waitForToast("没有可选的图片");
        // The checks run in order: name, identity present, identity valid, phone present, phone
        // format; each case fills the earlier fields correctly so only one check fails.
        refused(add, "", ID_NO, "13900000009", "请输入姓名");
        refused(add, "陈静", "", "13900000009", "请输入身份证号");
        refused(add, "陈静", "110105194912310021", "13900000009", "请输入正确的身份证号");
        refused(add, "陈静", "110105209912310029", "13900000009", "请输入正确的身份证号");
        refused(add, "陈静", "110105194902310026", "13900000009", "请输入正确的身份证号");
        refused(add, "陈静", ID_NO, "", "请输入手机号码");
        refused(add, "陈静", ID_NO, "1390000000", "手机号码格式错误，请重新输入");
        // A well-formed phone already used by a manager is refused by the backend.
        fill(add, "陈静", ID_NO, "13900000001");
        click(add, R.id.tv_submit);
        waitForToast("该手机号已存在");
        assertFalse(add.isFinishing());
        // None of the refused submits added a manager.
        assertEquals(3, store.managers.size());
    }
}
