/*
 * Stand-in for the Android device: the host's part of starting the app under Robolectric.
 * It starts the stub backend, points the API host setting at it, resolves the launcher intent
 * the way a launcher does, starts that activity, saves a PNG of the window under target/ and
 * prints the texts on screen. Run: mvn -q test -Dtest=StartApp (see README).
 */
package com.bridarex.flyhorse.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.flyhorse.stub.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: starts the backend on the stub.port property (0 if unset),
 * sets flyhorse.api to it, launches the launcher activity, draws one fixed 1080x1920 frame to
 * target/screen.png, prints visible texts and always stops the backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.start(Integer.getInteger("stub.port", 0));
        System.setProperty("flyhorse.api", "http://127.0.0.1:" + backend.port());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
            // Unlike a device launcher, which lists every matching activity, this takes only the
            // first match, and no match throws IndexOutOfBoundsException.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
            launcher.setClassName(pkg, info.activityInfo.name);
            launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + info.activityInfo.name + " (backend " + System.getProperty("flyhorse.api") + ")");
            printTexts(root);
            System.out.println("Screenshot: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString()
                    : (tv instanceof EditText && tv.getHint() != null ? "[" + tv.getHint() + "]" : "");
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
