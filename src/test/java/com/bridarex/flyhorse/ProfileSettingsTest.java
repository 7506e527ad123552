/*
 * Covers the signed-in dealer's profile, changing the bound phone by SMS code, the settings screen
 * (version, cache, update offer), password change and feedback. Every test signs in through the
 * @Before method. Backend state is read from the shared store while holding its lock. Screens
 * started for a result get that result back through returnResult, which must run after the child
 * has finished, so the parent can reload and be checked.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.stub.Store;
import com.bridarex.flyhorse.ui.activity.ChangePasswordActivity;
import com.bridarex.flyhorse.ui.activity.FeedbackActivity;
import com.bridarex.flyhorse.ui.activity.FeedbackIWantActivity;
import com.bridarex.flyhorse.ui.activity.LoginAvtivity;
import com.bridarex.flyhorse.ui.activity.PersonCenterActivity;
import com.bridarex.flyhorse.ui.activity.SettingActivity;
import com.bridarex.flyhorse.ui.activity.VertificationPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

/** Profile, bound phone, settings, change password, feedback. */
public class ProfileSettingsTest extends JobTestBase {

    @Before
    public void signedIn() {
        signIn();
    }

    /**
     * Runs the read while holding the store's monitor and returns its value, so store fields are
     * read under the same lock the writers take.
     */
    private <T> T at(Supplier<T> read) {
        synchronized (store) {
            return read.get();
        }
    }

    /**
     * The dealer account that signIn logs in with; its fields are the backend copy checked after
     * each save.
     */
    private Store.User dealer() {
        return store.userByName("dealer");
    }

    private PersonCenterActivity profile() {
        PersonCenterActivity profile = start(PersonCenterActivity.class);
        // The bound phone 13800000003 appearing is taken as the sign that the profile has loaded
        // from the backend.
        waitFor(() -> text(profile, R.id.tv_phone).equals("13800000003"));
        return profile;
    }

    /** ll_phone opens the phone screen for a result; this asks the backend for a code sent to the new number. */
    private VertificationPhoneActivity phoneScreen(PersonCenterActivity profile, String phone) {
        click(profile, R.id.ll_phone);
        VertificationPhoneActivity screen = next(profile, VertificationPhoneActivity.class);
        assertEquals("13800000003", text(screen, R.id.et_phone));
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_code);
        // tv_code turning disabled is the point after which the store is expected to hold a code
        // for the new number.
        waitFor(() -> !screen.findViewById(R.id.tv_code).isEnabled());
        return screen;
    }

    /** Hands the child's result to the screen that started it for a result. */
    private static void returnResult(Activity parent, Activity child) {
        // Uses the intent the parent recorded when it started the child, so the parent receives
        // the result for the request it made.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static View row(RecyclerView list, int i) {
        // Runs pending main-thread work first, so adapter updates are applied before looking up
        // the holder.
        shadowOf(Looper.getMainLooper()).idle();
        // Only when the holder is missing is the list measured and laid out at a fixed 1080x1920.
        // A list never laid out has no holders, and findViewHolderForAdapterPosition would return
        // null.
        if (list.findViewHolderForAdapterPosition(i) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void profileLoadsUploadsAvatarAndSavesName() throws IOException {
        PersonCenterActivity profile = profile();
        assertEquals("宏达建材经销部", text(profile, R.id.et_name));
        assertEquals("王经理", text(profile, R.id.tv_level));

        // A 16x16 PNG is written into the app's external pictures folder before the avatar row is
        // tapped; the test then expects exactly one upload to reach the store.
        File pictures = profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "avatar.png"))) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile, R.id.ll_headerimg);
        waitForToast("上传成功");
        // at returns an Integer here, so it is cast for the int overload of assertEquals.
        assertEquals(1, (int) at(() -> store.uploads.size()));

        type(profile, R.id.et_name, "宏达建材二部");
        click(profile, R.id.tv_comment);
        waitFor(() -> "宏达建材二部".equals(DBUtils.getUserInfo().getCompany_name()));
        assertEquals("宏达建材二部", at(() -> dealer().company_name));
        assertEquals("王经理", at(() -> dealer().fullname));
        // head_pic is expected as the path prefix plus the key of the single upload.
        assertEquals("/Resources/upload/" + at(() -> store.uploads.keySet().iterator().next()), at(() -> dealer().head_pic));
        // A newly started profile must show the saved name, proving it was reloaded rather than
        // kept from the edit box.
        assertEquals("宏达建材二部", text(profile(), R.id.et_name));
    }

    @Test
    public void boundPhoneChangesWithTheTextedCodeAndProfileReloads() {
        PersonCenterActivity profile = profile();
        VertificationPhoneActivity screen = phoneScreen(profile, "13800000099");
        // The correct code is read straight from the stub's record of texted codes for the new
        // number.
        type(screen, R.id.et_code, at(() -> store.smsCodes.get("13800000099")));
        click(screen, R.id.tv_comment);
        waitFor(screen::isFinishing);
        assertEquals("13800000099", at(() -> dealer().phone_number));
        assertEquals("王经理", at(() -> dealer().fullname));
        assertEquals("宏达建材经销部", at(() -> dealer().company_name));

        // Handing back the phone screen's result must make the profile reload the new number while
        // keeping name and contact.
        returnResult(profile, screen);
        waitFor(() -> text(profile, R.id.tv_phone).equals("13800000099"));
        assertEquals("宏达建材经销部", text(profile, R.id.et_name));
        assertEquals("王经理", text(profile, R.id.tv_level));
    }

    @Test
    public void profileAndPhoneRefusals() {
        PersonCenterActivity profile = profile();
        // A name of one space counts as empty, is refused with a toast, and leaves the backend
        // name unchanged.
        type(profile, R.id.et_name, " ");
        click(profile, R.id.tv_comment);
        waitForToast("企业名称不能为空");
        assertEquals("宏达建材经销部", at(() -> dealer().company_name));

        VertificationPhoneActivity screen = phoneScreen(profile, "13800000099");
        String code = at(() -> store.smsCodes.get("13800000099"));
        // Picks a code sure to differ from the texted one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(screen, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        click(screen, R.id.tv_comment);
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());
        assertEquals("13800000003", at(() -> dealer().phone_number));
    }

    @Test
    public void settingsShowVersionAndCacheAndClearIt() throws IOException {
        App app = App.getInstance();
        // 3000 bytes in the cache folder make the shown size non-zero before clearing.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.tmp"))) {
            out.write(new byte[3000]);
        }
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("V1.0.0", text(settings, R.id.tv_version));
        assertNotEquals("0.0B", text(settings, R.id.tv_catch));
        assertEquals(app.getCacheSize(), text(settings, R.id.tv_catch));

        click(settings, R.id.ll_clearCatch);
        // Clearing needs the confirm dialog's tv_sure; afterwards the shown size is 0.0B and the
        // folder holds no files.
        confirmDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> text(settings, R.id.tv_catch).equals("0.0B"));
        assertEquals(0, app.getCacheDir().listFiles().length);

        synchronized (store) {
            // Backend version 0.9.10 against the shown V1.0.0 must count as not newer, giving the
            // up-to-date toast.
            store.appVersion = "0.9.10";
        }
        click(settings, R.id.ll_version);
        waitForToast("已是最新版本");
    }

    @Test
    public void newerBackendVersionOffersTheUpdate() {
        SettingActivity settings = start(SettingActivity.class);
        synchronized (store) {
            // 1.0.10 must count as newer than the installed 1.0.0, so the update dialog appears
            // with the backend's description.
            store.appVersion = "1.0.10";
        }
        click(settings, R.id.ll_version);
        View dialog = confirmDialog().getWindow().getDecorView();
        assertEquals(at(() -> store.appDescription), text(dialog, R.id.tv_content));
        assertEquals("升级", text(dialog, R.id.tv_sure));
        dialog.findViewById(R.id.tv_sure).performClick();
        // Accepting opens an ACTION_VIEW on the backend's apk download path and shows no toast.
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.url() + "/app/download/flyhorse.apk", view.getDataString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordChangedAtBackendThenSignsIn() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.ll_changePassword);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        type(change, R.id.et_oldPassword, "123456");
        type(change, R.id.et_password, "654321");
        type(change, R.id.et_passwordAgain, "654321");
        click(change, R.id.tv_comment);
        waitFor(change::isFinishing);
        assertEquals("654321", at(() -> dealer().password));

        // Clearing the local user data signs out, so the login screen must accept the new
        // password.
        DBUtils.clearUserInfo();
        LoginAvtivity login = start(LoginAvtivity.class);
        type(login, R.id.et_username, "dealer");
        type(login, R.id.et_password, "654321");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertTrue(DBUtils.isLogin());
    }

    @Test
    public void passwordChangeRefusals() {
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        // Each case gives old password, new password, confirmation and the toast expected, one
        // refusal per empty or mismatched field, plus a wrong old password.
        String[][] cases = {
                {"", "654321", "654321", "请输入原密码"},
                {"123456", "", "654321", "请输入新密码"},
                {"123456", "654321", "", "请确认新密码"},
                {"123456", "654321", "999999", "两次密码不一致"},
                {"wrong", "654321", "654321", "原密码错误"}};
        // The same screen is reused, and every case overwrites all three fields before submitting.
        for (String[] c : cases) {
            type(change, R.id.et_oldPassword, c[0]);
            type(change, R.id.et_password, c[1]);
            type(change, R.id.et_passwordAgain, c[2]);
            click(change, R.id.tv_comment);
            waitForToast(c[3]);
        }
        // No case may close the screen or change the stored password.
        assertFalse(change.isFinishing());
        assertEquals("123456", at(() -> dealer().password));
    }

    @Test
    public void feedbackListsRepliesAndShowsNewFeedbackOnReturn() {
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.ll_feedback);
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        RecyclerView list = feedback.findViewById(R.id.listview);
        // The store holds two feedbacks. The list puts the newest first, so store index 0, the one
        // with a reply, appears as row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Store.Feedback replied = at(() -> store.feedbacks.get(0));
        View newest = row(list, 0);
        View older = row(list, 1);
        assertEquals("希望增加商品收藏功能", text(newest, R.id.tv_content));
        // A feedback without a reply hides its ll_answer block, and the replied one shows it with
        // the reply text.
        assertEquals(View.GONE, newest.findViewById(R.id.ll_answer).getVisibility());
        assertEquals(replied.content, text(older, R.id.tv_content));
        assertEquals(replied.add_time, text(older, R.id.tv_time));
        assertEquals(View.VISIBLE, older.findViewById(R.id.ll_answer).getVisibility());
        assertEquals(replied.replyContent, text(older, R.id.tv_repayContent));

        assertEquals("我要反馈", text(feedback, R.id.tv_right));
        click(feedback, R.id.ll_right);
        FeedbackIWantActivity write = next(feedback, FeedbackIWantActivity.class);
        // Submitting with no content is refused before anything is sent.
        click(write, R.id.tv_submit);
        waitForToast("请输入反馈内容");
        type(write, R.id.et_content, "请增加夜间模式");
        click(write, R.id.tv_submit);
        waitFor(write::isFinishing);
        // The new feedback is appended to the store at index 2.
        assertEquals("请增加夜间模式", at(() -> store.feedbacks.get(2).content));

        returnResult(feedback, write);
        // After the result comes back, the list reloads to three rows, with the new feedback on
        // top.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("请增加夜间模式", text(row(list, 0), R.id.tv_content));
    }
}
