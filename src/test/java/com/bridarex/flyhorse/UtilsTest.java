/*
 * Checks FastUtils, TimecountUtils and PermissionsChecker directly on the Robolectric application
 * without opening a screen. The w360dp-h640dp-xxhdpi qualifier fixes the screen at 1080 by 1920
 * pixels, which the size checks rely on, and the main looper is advanced by hand so each countdown
 * tick can be read at a chosen moment.
 */
package com.bridarex.flyhorse;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.bridarex.flyhorse.permission.PermissionsChecker;
import com.bridarex.flyhorse.utils.FastUtils;
import com.bridarex.flyhorse.utils.TimecountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** FastUtils, TimecountUtils and PermissionsChecker do what their comments say (screen 1080x1920, density 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A plain view with layout params already set, because the size helpers read and rewrite those
     * params.
     */
    private View sized(int width, int height) {
        View view = new View(app);
        view.setLayoutParams(new LayoutParams(width, height));
        return view;
    }

    @Test
    public void fastUtilsTextRules() {
        assertTrue(FastUtils.isNull(null));
        assertTrue(FastUtils.isNull(""));
        assertTrue(FastUtils.isNull("null"));
        // An object whose toString throws still counts as null, so isNull returns true instead of
        // throwing.
        assertTrue(FastUtils.isNull(new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        }));
        assertFalse(FastUtils.isNull(0));
        assertEquals("a,b", FastUtils.iosForAndroidStr(Arrays.asList("a", "b")));
        assertEquals("", FastUtils.iosForAndroidStr(Collections.emptyList()));
        assertNull(FastUtils.splitSign(null, ","));
        assertNull(FastUtils.splitSign("", ","));
        assertEquals(Arrays.asList("a", "b"), FastUtils.splitSign("a,b,,", ","));
        assertEquals(Collections.singletonList("ab"), FastUtils.splitSign("ab", ","));
        // With "." as a pattern every character is a separator, so every piece is empty and the
        // result is an empty list, not null.
        assertEquals(Collections.emptyList(), FastUtils.splitSign("a.b", ".")); // sign is a regular expression
    }

    @Test
    public void fastUtilsViewSizes() {
        View pic = sized(100, 100);
        FastUtils.setViewSize(app, pic, 16, 9);
        // 16:9 on the 1080-pixel width gives 1080 * 9 / 16 = 607.5, kept as 607.
        assertEquals(607, pic.getLayoutParams().height);
        // A zero width ratio divides by zero in integer arithmetic and throws.
        assertThrows(ArithmeticException.class, () -> FastUtils.setViewSize(app, pic, 0, 9));
        FastUtils.setViewSize(app, pic);
        assertEquals(504, pic.getLayoutParams().width);
        assertEquals(504, pic.getLayoutParams().height);
        FastUtils.setViewFixXY(app, pic);
        assertEquals(1080, pic.getLayoutParams().width);
        assertEquals(1920, pic.getLayoutParams().height);

        View square = sized(300, 10);
        FastUtils.setViewYEqualX(square);
        assertEquals(300, square.getLayoutParams().height);
        View full = sized(LayoutParams.MATCH_PARENT, 10);
        // MATCH_PARENT is copied into the height as the raw constant.
        FastUtils.setViewYEqualX(full);
        assertEquals(LayoutParams.MATCH_PARENT, full.getLayoutParams().height);
    }

    @Test
    public void countdownDisablesTicksInWholeSecondsAndRestores() {
        TextView code = new TextView(app);
        // 59500 ms in all, ticking every 1000 ms; the view is disabled as soon as the countdown is
        // built.
        new TimecountUtils(59500, 1000, code);
        assertFalse(code.isEnabled());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The first tick shows 59, so the 59.5 s left are cut to whole seconds.
        looper.idle();
        assertEquals("59秒后重试", code.getText().toString());
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重试", code.getText().toString());
        assertFalse(code.isEnabled());
        // After 60 s in all the 59.5 s have run out: the text returns to its prompt and the view
        // is enabled again.
        looper.idleFor(Duration.ofSeconds(59));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }

    @Test
    public void permissionsCheckerLacksOnlyUngrantedOnes() {
        PermissionsChecker checker = new PermissionsChecker(app);
        shadowOf(app).denyPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        assertTrue(checker.lacksPermissions(CAMERA));
        shadowOf(app).grantPermissions(CAMERA);
        assertFalse(checker.lacksPermissions(CAMERA));
        // Several permissions count as lacking while any one of them is still denied.
        assertTrue(checker.lacksPermissions(CAMERA, WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertFalse(checker.lacksPermissions(CAMERA, WRITE_EXTERNAL_STORAGE));
    }
}
