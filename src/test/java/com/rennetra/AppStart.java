/*
 * Acts as a runner rather than a check. It starts the BackendServer, sets rennetra.server to its
 * URL, resolves the manifest's launcher activity and then loops. Each pass launches an activity
 * and turns the main looper until that activity starts another with a component or the time runs
 * out. It then records the screen: the visible texts are printed, including those of a showing
 * dialog, and a PNG is written, numbered by its place in the chain. The server is stopped in
 * finally, whatever the loop throws.
 */
package com.rennetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The start (README): Robolectric is the app's host here. This runner does the host's part only: it
 * starts stubs/backend, points the app at it, launches the manifest's launcher activity, and follows
 * each activity the app starts until a screen waits for the user, printing each screen's texts and
 * saving its picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The backend.port system property sets a fixed port, and without it 0 lets the system
        // choose one.
        BackendServer server = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("rennetra.server", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first launcher match, and get(0) throws when the manifest declares none.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(app, info.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        try {
            // The loop ends when settle returns null, and n numbers the pictures 1, 2, 3 in launch
            // order.
            for (int n = 1; intent != null; n++) {
                Activity activity = launch(intent);
                // Settling comes before the picture so the screen is captured after its looper
                // work, and the next intent is taken before show runs.
                intent = settle(activity);
                show(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, as the system
        // would before the screen appears.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper, as the device would, until the activity starts another or waits for the user. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // quietSince is set only once, so the loop gives the activity about 4 s in all to start
        // another.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 4000) {
            // Advances the looper's clock by 500 ms and runs the posted and delayed tasks that
            // fall due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are skipped, because launch needs a class name.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // A real sleep gives the app's request threads time to finish and post their results
            // back.
            Thread.sleep(100);
        }
        return null;
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("== Screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        // Only the most recent dialog is considered, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // Falls back to 1080 x 1920 when the decor view has no size yet.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Centres the dialog's window over the activity, e.g. a 900 px wide dialog on a 1080
            // px screen is shifted 90 px right.
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getPath());
    }

    private static void texts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees add
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and buttons and edit texts are included because they are
        // TextView subclasses.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
