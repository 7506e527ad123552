/*
 * Drives MainActivity after signIn, with the stub backend answering. The tabs are fragments tagged
 * "tab0" to "tab2" that are shown and hidden rather than recreated. The tests also cover the
 * unread badge, the double-back exit and the update offer when the backend reports a newer
 * version. They check sign-out and expired sessions, the home banner and entry buttons, the
 * message list marking messages read, and the user details on the mine tab.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.stub.Store;
import com.bridarex.flyhorse.ui.MainActivity;
import com.bridarex.flyhorse.ui.activity.LoginAvtivity;
import com.bridarex.flyhorse.ui.activity.ManagerManageActivity;
import com.bridarex.flyhorse.ui.activity.OperatorManageActivity;
import com.bridarex.flyhorse.ui.activity.PersonCenterActivity;
import com.bridarex.flyhorse.ui.activity.RebateQueryActivity;
import com.bridarex.flyhorse.ui.activity.SettingActivity;
import com.bridarex.flyhorse.ui.activity.ShopQueryActivity;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.flyhorse.weight.MakeSureDialog;
import com.bridarex.library.Http.OkHttpUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, badge, update offer and exit; home, messages and mine tabs. */
public class MainScreenTest extends JobTestBase {

    /**
     * The session is stored before starting, so MainActivity's requests carry a valid token.
     */
    private MainActivity signedIn() {
        signIn();
        return start(MainActivity.class);
    }

    private static Fragment tab(MainActivity main, int i) {
        // Looks fragments up by the tag the activity gives them: "tab0" is home, "tab1" messages,
        // "tab2" mine.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    /**
     * Like JobTestBase.click, but searches inside a fragment's view instead of the activity.
     */
    private static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class of the screen the activity asked for last. */
    private static String started(Activity from) {
        // Consumes that intent, so each call sees the next started screen.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly instead of dispatching through the window, which exercises the
        // activity's own back handling.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mainTabsBadgeAndBack() {
        MainActivity main = signedIn();
        View badge = main.findViewById(R.id.tv_message);
        // The badge appears only after the unread-count request has answered.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(store.unreadCount(1)), text(main, R.id.tv_message));

        Fragment home = tab(main, 0);
        assertTrue(home.isVisible());
        click(main, R.id.ll_message);
        assertTrue(tab(main, 1).isVisible());
        assertTrue(home.isHidden());
        assertTrue(main.findViewById(R.id.ll_message).isSelected());
        click(main, R.id.ll_mine);
        assertTrue(tab(main, 2).isVisible());
        assertTrue(tab(main, 1).isHidden());
        click(main, R.id.ll_home);
        // assertSame shows that switching back reuses the same fragment instance.
        assertSame(home, tab(main, 0));
        assertTrue(home.isVisible());
        assertTrue(tab(main, 2).isHidden());
        // The previously chosen tab's button loses its selected state.
        assertFalse(main.findViewById(R.id.ll_mine).isSelected());

        // a second press later than 2 s only warns again; two within 2 s close every screen
        clickIn(tab(main, 0).getView(), R.id.ll_rebate);
        // A second screen is opened so the test can show that the exit closes it too.
        RebateQueryActivity other = next(main, RebateQueryActivity.class);
        back(main);
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        long pressed = System.currentTimeMillis(); // the app reads the wall clock
        // 2100 ms leaves a margin over the 2 s window.
        waitFor(() -> System.currentTimeMillis() - pressed > 2100);
        // Reset so the next assertion sees a fresh toast and not the earlier one.
        ShadowToast.reset();
        back(main);
        assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        // This press falls inside the window opened by the previous one.
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
        // the backend's version equals the manifest's: no update offered
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof MakeSureDialog));
    }

    @Test
    public void newerVersionOffersUpdate() {
        // A version above the manifest's makes the app show the update dialog carrying the store's
        // description.
        store.appVersion = "1.1";
        store.appDescription = "新增返利导出";
        MainActivity main = signedIn();
        MakeSureDialog dialog = confirmDialog();
        assertEquals("新增返利导出", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("升级", ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());
        // Confirming closes the dialog and starts an ACTION_VIEW intent on the download address
        // built from the backend URL.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.url() + "/app/download/flyhorse.apk", view.getDataString());
    }

    @Test
    public void expiredSessionGoesToSignIn() {
        signIn();
        // Clearing the stub's tokens makes the stored one unknown to the backend, so the first
        // authenticated call is refused.
        store.tokens.clear();
        MainActivity main = start(MainActivity.class);
        // The activity finishes itself and starts sign-in once it learns the session is gone; the
        // local user is cleared as well.
        waitFor(main::isFinishing);
        next(main, LoginAvtivity.class);
        assertFalse(DBUtils.isLogin());

        // signing out goes to sign-in even when the backend cannot be reached
        MainActivity again = signedIn();
        // Pointing requests at this address makes the sign-out call fail, yet the local session
        // must still be cleared.
        System.setProperty(OkHttpUtils.API_PROPERTY, "http://127.0.0.1:1");
        click(again, R.id.ll_mine);
        clickIn(tab(again, 2).getView(), R.id.tv_signOut);
        waitFor(again::isFinishing);
        next(again, LoginAvtivity.class);
        assertFalse(DBUtils.isLogin());
    }

    @Test
    public void homeBannerAndEntries() {
        // Inserted first so that the banner's first child shows this picture.
        store.bannerPics.add(0, "/mall/Resources/images/30.png");
        MainActivity main = signedIn();
        View home = tab(main, 0).getView();
        ImageView picture = (ImageView) ((Banner) home.findViewById(R.id.banner)).getChildAt(0);
        // Waits until the picture's asynchronous load has put a bitmap in the view.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        // The view's tag holds the full URL: the image host prefix plus the stored path.
        assertEquals(Constants.imageUrl + "/mall/Resources/images/30.png", picture.getTag());
        assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        // Each home entry starts its own screen; started consumes the intent, so the next check
        // sees the next one.
        clickIn(home, R.id.ll_manager);
        assertEquals(ManagerManageActivity.class.getName(), started(main));
        clickIn(home, R.id.ll_operator);
        assertEquals(OperatorManageActivity.class.getName(), started(main));
        clickIn(home, R.id.ll_rebate);
        assertEquals(RebateQueryActivity.class.getName(), started(main));
        clickIn(home, R.id.ll_shop);
        assertEquals(ShopQueryActivity.class.getName(), started(main));
    }

    @Test
    public void messagesListedAndBadgeClears() {
        MainActivity main = signedIn();
        View badge = main.findViewById(R.id.tv_message);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        click(main, R.id.ll_message);
        View messages = tab(main, 1).getView();
        RecyclerView list = messages.findViewById(R.id.listview);
        // The list fills with the stub's three messages, and opening the tab also marks them read,
        // so the badge hides and the store's unread count drops to 0.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals("未读消息 0 条", text(messages, R.id.tv_count));
        assertEquals(0, store.unreadCount(1));
        assertEquals(View.GONE, messages.findViewById(R.id.emptyView).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // The list may not have been laid out yet; measuring and laying it out creates the row
        // views so a view holder exists.
        if (list.findViewHolderForAdapterPosition(0) == null) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        // The newest message is last in the store but shown in the first row.
        Store.Message newest = store.messages.get(2);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(newest.title, text(row, R.id.tv_title));
        assertEquals(newest.content, text(row, R.id.tv_content));
        assertEquals(newest.add_time, text(row, R.id.tv_time));
    }

    @Test
    public void mineShowsUserOpensScreensAndSignsOut() {
        MainActivity main = signedIn();
        click(main, R.id.ll_mine);
        View mine = tab(main, 2).getView();
        // Name and phone come from the dealer session stored by signIn.
        assertEquals("王经理", text(mine, R.id.tv_name));
        assertEquals("13800000003", text(mine, R.id.tv_phone));
        ImageView header = mine.findViewById(R.id.iv_header);
        waitFor(() -> header.getDrawable() instanceof BitmapDrawable);
        // The avatar URL is the image host plus the dealer's head_pic.
        assertEquals(Constants.imageUrl + store.userByName("dealer").head_pic, header.getTag());

        clickIn(mine, R.id.ll_personCenter);
        assertEquals(PersonCenterActivity.class.getName(), started(main));
        clickIn(mine, R.id.ll_setting);
        assertEquals(SettingActivity.class.getName(), started(main));

        // The token is kept so the test can check that sign-out also revokes it on the backend.
        String token = DBUtils.getToken();
        clickIn(mine, R.id.tv_signOut);
        waitFor(main::isFinishing);
        next(main, LoginAvtivity.class);
        // The backend no longer knows the token, and the local user is cleared.
        assertFalse(store.tokens.containsKey(token));
        assertFalse(DBUtils.isLogin());
    }
}
