/*
 * Base for Robolectric tests that run screens against a local stub backend. Before each test it
 * starts the backend on a free port, exposes its Store and points the flyhorse.api system property
 * at it; after each test it stops the backend and clears the property. Helpers start activities,
 * follow the intents they fire, click and type into views, and poll the main looper until
 * asynchronous OkHttp answers have been delivered.
 */
package com.bridarex.flyhorse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.stub.StubBackend;
import com.bridarex.flyhorse.stub.Store;
import com.bridarex.flyhorse.weight.MakeSureDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stub backend on a free port, points the API host setting at it, and drives screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected StubBackend backend;
    protected Store store;

    @Before
    public void startBackend() {
        // Port 0 lets the system pick a free port, so repeated runs do not collide on a fixed one.
        backend = StubBackend.start(0);
        store = backend.store;
        // Requests are redirected by this setting; stopBackend clears it so it does not carry into
        // later tests.
        System.setProperty("flyhorse.api", backend.url());
        // Granted up front so that screens which pick or store pictures do not stop at a
        // permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("flyhorse.api");
    }

    /** Picks an avatar while the backend is down, so that its upload fails, then restarts the backend. */
    protected void pickAvatarWhileBackendIsDown(Activity add) {
        // The port is remembered so the restarted backend listens where the app already points,
        // and passing the same store keeps its data.
        int port = backend.port();
        backend.stop();
        click(add, R.id.ll_header);
        waitForToast("上传失败，请重试");
        backend = StubBackend.start(port, store);
    }

    /** Lets the main looper run (answers arrive from OkHttp's threads) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline, measured on the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Advances the shadow main looper by 100 ms so posted callbacks and delayed messages
            // run; the short real sleep gives OkHttp's threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the dealer in at the backend and stores the session the way LoginAvtivity does. */
    protected void signIn() {
        // Fields are copied from the stub's "dealer" user, and the token is freshly issued by the
        // store, so the backend accepts it.
        com.bridarex.flyhorse.bean.dbentity.UserBean user = new com.bridarex.flyhorse.bean.dbentity.UserBean();
        Store.User dealer = store.userByName("dealer");
        user.setUser_type(dealer.user_type);
        user.setToken(store.newToken(dealer));
        user.setFullname(dealer.fullname);
        user.setCompany_name(dealer.company_name);
        user.setPhone_number(dealer.phone_number);
        user.setHead_pic(dealer.head_pic);
        DBUtils.saveUserInfo(user);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        // setup() drives the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** Starts the screen that the given one asked for, with the intent it built. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so a second call returns the
        // following one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Builds the target from that exact intent, so any extras the source added reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs everything the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches from the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The confirm dialog that is showing, once it shows. */
    protected static MakeSureDialog confirmDialog() {
        // One-element array so the lambda can store its result.
        MakeSureDialog[] found = new MakeSureDialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Later dialogs in the list overwrite earlier ones, so the last showing
                // MakeSureDialog wins.
                if (d instanceof MakeSureDialog && d.isShowing()) found[0] = (MakeSureDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
