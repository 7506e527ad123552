/*
 * Drives the sign-in and forgotten-password screens with helpers inherited from JobTestBase, and
 * checks what the screens show, what store holds and which session is saved. Each test fills a
 * form by view id, clicks, then waits for the screen to finish or for a toast before asserting.
 * Most of it uses the seeded dealer account, whose password 123456 the reset test changes to
 * 654321.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.ui.MainActivity;
import com.bridarex.flyhorse.ui.activity.ForgetPasswordAvtivity;
import com.bridarex.flyhorse.ui.activity.LoginAvtivity;
import com.bridarex.library.Utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sign in, reset a forgotten password, and the checks of both forms. */
public class SignInTest extends JobTestBase {

    /**
     * Opens a fresh sign-in screen, fills both fields and presses sign-in but waits for nothing,
     * so the same helper serves both accepted and refused attempts.
     */
    private LoginAvtivity signInWith(String name, String password) {
        LoginAvtivity login = start(LoginAvtivity.class);
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void dealerSignsInIsRememberedAndSkipsSignInNextTime() {
        LoginAvtivity login = signInWith("dealer", "123456");
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        // The token kept on the device must map in store.tokens to the dealer's id, and the saved
        // user type must be the dealer's 3, so the session belongs to the account just used.
        assertEquals(store.userByName("dealer").id, (int) store.tokens.get(DBUtils.getToken()));
        assertEquals("3", DBUtils.getUserType());
        assertEquals("dealer", SPUtils.get(RuntimeEnvironment.getApplication(), "userName", ""));

        // With a session saved, a new sign-in screen finishes at once and hands over to the main
        // screen.
        LoginAvtivity again = start(LoginAvtivity.class);
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);

        // Clearing the user info ends the session, yet the form still comes back filled with the
        // last name and password.
        DBUtils.clearUserInfo();
        LoginAvtivity prefilled = start(LoginAvtivity.class);
        assertFalse(prefilled.isFinishing());
        assertEquals("dealer", text(prefilled, R.id.et_username));
        assertEquals("123456", text(prefilled, R.id.et_password));
    }

    @Test
    public void signInRefusals() {
        signInWith("", "123456");
        waitForToast("请输入用户名");
        signInWith("dealer", "");
        waitForToast("请输入密码");
        signInWith("dealer", "wrong");
        waitForToast("密码错误");
        // The agent gives the right password but is still refused: the screen stays open and no
        // session is saved.
        LoginAvtivity agent = signInWith("agent", "123456");
        waitForToast("登录失败");
        assertFalse(agent.isFinishing());
        assertFalse(DBUtils.isLogin());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginAvtivity login = start(LoginAvtivity.class);
        click(login, R.id.tv_forgetPassword);
        ForgetPasswordAvtivity reset = next(login, ForgetPasswordAvtivity.class);
        type(reset, R.id.et_phone, "13800000003");
        click(reset, R.id.tv_code);
        TextView tvCode = reset.findViewById(R.id.tv_code);
        // The code button turning disabled is taken as the sign that sending was handled, so only
        // then is the code read from store.smsCodes.
        waitFor(() -> !tvCode.isEnabled());
        String code = store.smsCodes.get("13800000003");
        type(reset, R.id.et_code, code);
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_passwordAgain, "654321");
        click(reset, R.id.tv_comment);
        waitFor(reset::isFinishing);
        assertEquals("654321", store.userByName("dealer").password);

        LoginAvtivity newLogin = signInWith("dealer", "654321");
        waitFor(newLogin::isFinishing);
        assertTrue(DBUtils.isLogin());
    }

    @Test
    public void resetFormChecks() {
        ForgetPasswordAvtivity reset = start(ForgetPasswordAvtivity.class);
        type(reset, R.id.et_phone, "12345");
        click(reset, R.id.tv_code);
        waitForToast("手机号码格式不正确");
        type(reset, R.id.et_phone, "13800000003");
        click(reset, R.id.tv_code);
        waitFor(() -> store.smsCodes.containsKey("13800000003"));
        waitFor(() -> !reset.findViewById(R.id.tv_code).isEnabled());
        // Types a code sure to differ from the one sent: 111111 when the sent code is 000000, else
        // 000000.
        type(reset, R.id.et_code, "000000".equals(store.smsCodes.get("13800000003")) ? "111111" : "000000");
        type(reset, R.id.et_password, "654321");
        type(reset, R.id.et_passwordAgain, "654321");
        click(reset, R.id.tv_comment);
        waitForToast("验证码错误");
        type(reset, R.id.et_code, store.smsCodes.get("13800000003"));
        type(reset, R.id.et_passwordAgain, "999999");
        click(reset, R.id.tv_comment);
        waitForToast("密码不一致，请重新输入");
        // Neither refused submit changed the stored password, which keeps its seeded 123456.
        assertEquals("123456", store.userByName("dealer").password);
    }
}
