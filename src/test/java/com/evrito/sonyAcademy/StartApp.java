/*
 * Runs the app's entry path as a single Robolectric test. The launcher activity is looked up
 * through the package manager rather than named, built through its lifecycle and rendered to a
 * PNG. With a user property, the test then submits the login form, waits for login to finish, and
 * renders whichever screen login started.
 */
package com.evrito.sonyAcademy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the school server stand-in, then the manifest's launcher activity.
 * With -Duser=ID -Dpassword=PW it logs in and opens that user's dashboard. Each screen that opens
 * is printed and saved as target/<Screen>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.session();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher activity; when several match, the
        // first is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        show(activity);
        String user = System.getProperty("user");
        if (user != null) {
            ((EditText) activity.findViewById(R.id.login_user_id)).setText(user);
            ((EditText) activity.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            activity.findViewById(R.id.login_button).performClick();
            Activity login = activity;
            // Login finishes itself after its server reply; waitFor keeps idling the main looper
            // so that reply's UI-thread callback can run.
            TestSupport.waitFor(login::isFinishing);
            // Whatever screen login started is read from its intent, so the test works for any
            // kind of user.
            Intent next = shadowOf(login).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            // let the screen's first replies arrive before the picture is taken
            Thread.sleep(1000);
            // Runs the UI-thread tasks that those replies queued during the sleep.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            show(activity);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // The window is measured and laid out at a fixed 1080×1920 so the drawing fills a bitmap
        // of the same size.
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist or FileOutputStream throws; there is one file
        // per screen class, so opening a screen again overwrites its file.
        File file = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Opened screen: " + activity.getClass().getName() + " (" + file + ")");
    }
}
