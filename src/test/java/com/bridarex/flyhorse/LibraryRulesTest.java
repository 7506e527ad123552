/*
 * Checks library behaviour that screens rely on, against the stub backend from JobTestBase. fetch
 * issues a GET through the OkHttpUtils builder and waits for either callback, recording the value,
 * the id and whether it ran on the main looper. The tests cover success, HTTP errors, bad JSON,
 * bad URLs and refused connections, the API host rewrite, date formatting and comparison, mobile
 * and identity checks, and the stored user's save, replace and clear cycle.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.*;

import android.os.Looper;

import com.bridarex.flyhorse.bean.dbentity.UserBean;
import com.bridarex.flyhorse.bean.res.GoosResBean;
import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.utils.Constants;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.DateTimeUtils;
import com.bridarex.library.Utils.StringUtils;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The library rules the screens rest on: requests and their callbacks, the API host setting, dates, checks, the stored user. */
public class LibraryRulesTest extends JobTestBase {
    /**
     * Written by record from the callback and polled by waitFor; null means no callback has
     * arrived yet.
     */
    private Object answer;
    private int answerId;
    private boolean onMain;

    /** GETs url with type_id=21 through the app's builder; returns what reached the callback (bean or exception). */
    private Object fetch(String url, int id) {
        // Reset so that an answer from the previous call cannot satisfy the wait.
        answer = null;
        OkHttpUtils.get().url(url).addParams("type_id", "21").id(id).build().execute(new GenericsCallback<GoosResBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                record(e, id);
            }

            @Override
            public void onResponse(GoosResBean response, int id) {
                record(response, id);
            }
        });
        waitFor(() -> answer != null);
        // Callbacks must arrive on the main thread; record captured the thread at call time.
        assertTrue("callback off the main thread", onMain);
        assertEquals(id, answerId);
        return answer;
    }

    private void record(Object got, int id) {
        onMain = Looper.myLooper() == Looper.getMainLooper();
        answerId = id;
        answer = got;
    }

    @Test
    public void requestsAnswerOnTheMainThreadWithTheBuildersId() throws IOException {
        GoosResBean goods = (GoosResBean) fetch(Constants.goodsList, 7);
        assertTrue(goods.isSuccess());
        // Expected names are the store's goods with type_id 21 in store order, so the check covers
        // both filtering by the type_id param and ordering.
        assertEquals(store.goods.stream().filter(g -> g.type_id == 21).map(g -> g.goods_name).collect(Collectors.toList()),
                goods.getData().getRows().stream().map(GoosResBean.DataBean.RowsBean::getGoods_name).collect(Collectors.toList()));

        // A missing path makes the stub answer 404, which the library passes to onError as an
        // IOException whose message includes the code.
        IOException notFound = (IOException) fetch(Constants.url + "/v1/goods/noSuchCall", 8);
        assertTrue(notFound.getMessage().contains("404"));
        // The body at this address is not GoosResBean JSON, so parsing fails with
        // JsonParseException delivered through onError.
        assertTrue(fetch(Constants.imageUrl + Constants.imageUrl_dailishang, 9) instanceof JsonParseException);
        // An unparseable URL surfaces as IllegalArgumentException through onError instead of being
        // thrown to the caller.
        assertTrue(fetch("not a url", 10) instanceof IllegalArgumentException);
        int closed;
        // Opening and closing a socket on port 0 yields a port with nothing listening on it for
        // the next fetch.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Pointing the host setting at the closed port makes the connection fail with an
        // IOException; stopBackend clears the property afterwards.
        System.setProperty(OkHttpUtils.API_PROPERTY, "http://127.0.0.1:" + closed);
        assertTrue(fetch(Constants.goodsList, 11) instanceof IOException);
    }

    @Test
    public void apiHostSettingMovesOnlyTheHost() {
        String[] seen = new String[1];
        // This interceptor runs after those the client already has, so it records the URL as they
        // rewrote it, then aborts so that nothing is sent.
        OkHttpClient offline = OkHttpUtils.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            seen[0] = chain.request().url().toString();
            throw new IOException("not sent");
        }).build();
        Request request = new Request.Builder().url(Constants.goodsList + "?type_id=21&param=%E7%BA%BF").build();
        // Three cases: a valid host replaces scheme, host and port while the path and encoded
        // query stay; no setting, or an unparseable one, leaves the URL untouched.
        String[] settings = {backend.url(), null, "not a url"};
        String[] expected = {backend.url() + "/mall/v1/goods/goodsList?type_id=21&param=%E7%BA%BF",
                request.url().toString(), request.url().toString()};
        for (int i = 0; i < settings.length; i++) {
            if (settings[i] == null) System.clearProperty(OkHttpUtils.API_PROPERTY);
            else System.setProperty(OkHttpUtils.API_PROPERTY, settings[i]);
            assertThrows(IOException.class, () -> offline.newCall(request).execute());
            // For the first case the result is backend.url() plus
            // "/mall/v1/goods/goodsList?type_id=21&param=%E7%BA%BF", which shows the
            // percent-encoded query survives the rewrite.
            assertEquals(expected[i], seen[0]);
        }
    }

    @Test
    public void dateTimeUtils() throws Exception {
        // A single-digit month and day are padded, so "2026-1-5" becomes "2026-01-05"; empty and
        // unparseable input come back unchanged.
        assertEquals("2026-01-05", DateTimeUtils.formatStr2Str("2026-1-5", "yyyy-MM-dd"));
        assertEquals("", DateTimeUtils.formatStr2Str("", "yyyy-MM-dd"));
        assertEquals("soon", DateTimeUtils.formatStr2Str("soon", "yyyy-MM-dd"));
        // comPareTime is true only when the first time is strictly later: equal dates give false,
        // and a time of day on the same date counts as later.
        assertTrue(DateTimeUtils.comPareTime("2026-01-06", "2026-01-05"));
        assertFalse(DateTimeUtils.comPareTime("2026-01-05", "2026-01-06"));
        assertFalse(DateTimeUtils.comPareTime("2026-01-05", "2026-01-05"));
        assertTrue(DateTimeUtils.comPareTime("2026-01-05 08:00:00", "2026-01-05"));
    }

    @Test
    public void mobileAndIdentityNumberChecks() {
        // The cases pin down that a leading 2, ten digits or null are rejected without throwing.
        assertTrue(StringUtils.isMobile("13800000003"));
        assertFalse(StringUtils.isMobile("23800000003"));
        assertFalse(StringUtils.isMobile("1380000000"));
        assertFalse(StringUtils.isMobile(null));
        // 18 characters with a final X in either case, or 15 digits, pass; the same digits with
        // another last character, 17 characters or 19 characters fail.
        assertTrue(StringUtils.isIdentityId("11010519491231002X"));
        assertTrue(StringUtils.isIdentityId("11010519491231002x"));
        assertTrue(StringUtils.isIdentityId("110105491231002"));
        assertFalse(StringUtils.isIdentityId("110105194912310021"));
        assertFalse(StringUtils.isIdentityId("11010519491231002"));
        assertFalse(StringUtils.isIdentityId("11010519491231002X1"));
    }

    @Test
    public void storedUserRoundTrip() {
        // The test starts signed out.
        assertFalse(DBUtils.isLogin());
        signIn();
        UserBean other = new UserBean();
        other.setUser_type(4);
        other.setToken("t-2");
        other.setFullname("王五");
        // Saving a second user replaces the first, so every getter reflects only the new one.
        DBUtils.saveUserInfo(other);
        assertEquals("王五", DBUtils.getUserInfo().getFullname());
        assertEquals("t-2", DBUtils.getToken());
        // The user type is read back as a string.
        assertEquals("4", DBUtils.getUserType());
        assertTrue(DBUtils.isLogin());
        DBUtils.clearUserInfo();
        // After clearing, the user info is null, the token and type fall back to empty strings,
        // and isLogin is false.
        assertNull(DBUtils.getUserInfo());
        assertEquals("", DBUtils.getToken());
        assertEquals("", DBUtils.getUserType());
        assertFalse(DBUtils.isLogin());
    }
}
