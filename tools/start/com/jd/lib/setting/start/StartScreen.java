package com.jd.lib.setting.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.setting.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The start: runs the app in Robolectric (its host here). It starts the API server stand-in on a
 * free loopback port and points the SDK's hosts at it (sdk.host; stopped at the end). Robolectric
 * creates DemoApplication from the manifest; this opens the screen named by -Dscreen (default
 * DemoMainActivity) with the extras of -Dextras ("key=value;key2=true"), lets the main looper run
 * while the screen's requests answer, then prints the visible views in tree order, the toasts and
 * the started intents, and writes a PNG of the window to target/. It clicks nothing. See README.md
 * for the command.
 */
@RunWith(StartScreen.Runner.class)
public class StartScreen {
    private static final String[] PACKAGES = {"com.jd.lib.setting.", "com.jd.lib.setting.view.activity."};
    /** The PNG needs Robolectric's native graphics, whose runtime has no build for Linux on Arm. */
    static final boolean NATIVE_GRAPHICS = !(System.getProperty("os.name").startsWith("Linux")
            && System.getProperty("os.arch").matches("aarch64|arm64"));

    /** Robolectric's runner, with native graphics where this machine has them. */
    public static class Runner extends RobolectricTestRunner {
        static {
            if (NATIVE_GRAPHICS) System.setProperty("robolectric.graphicsMode", "NATIVE");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer().start(0);
        System.setProperty("sdk.host", server.getHost());
        try {
            show();
        } finally {
            server.stop();
            System.clearProperty("sdk.host");
        }
    }

    private void show() throws Exception {
        String screen = System.getProperty("screen", "DemoMainActivity");
        Application app = RuntimeEnvironment.getApplication();
        Class<? extends Activity> screenClass = screenClass(screen).asSubclass(Activity.class);
        Intent intent = new Intent(app, screenClass);
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if ("true".equals(value) || "false".equals(value)) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        runLooper(Long.getLong("wait", 3000L));

        StringBuilder out = new StringBuilder("== screen " + activity.getClass().getName() + "\n");
        print(activity.getWindow().getDecorView(), 0, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog\n");
            print(dialog.getWindow().getDecorView(), 0, out);
        }
        out.append("== toasts\n");
        for (Toast toast : shadowOf(app).getShownToasts()) {
            Object shadow = Shadow.extract(toast);
            Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            out.append("  ").append(text.get(shadow)).append('\n');
        }
        out.append("== started intents\n");
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.append("  activity ").append(started).append(' ').append(started.getExtras()).append('\n');
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            out.append("  service ").append(started).append(' ').append(started.getExtras()).append('\n');
        }
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        if (NATIVE_GRAPHICS) {
            writePng(activity.getWindow().getDecorView(), png);
            out.append("== wrote ").append(png.getPath()).append('\n');
        } else {
            out.append("== no PNG: Robolectric has no native graphics for Linux on Arm\n");
        }
        System.out.print(out);
    }

    private static Class<?> screenClass(String screen) throws ClassNotFoundException {
        if (screen.contains(".")) return Class.forName(screen);
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + screen);
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(screen);
    }

    /** Idles the main looper until the time runs out, so replies from other threads arrive. */
    private static void runLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " [x]" : " [ ]");
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1, out);
        }
    }

    private static void writePng(View root, File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
