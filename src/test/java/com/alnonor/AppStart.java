/*
 * One test method walks the app from its launcher through each activity it starts, after
 * StubServer has been started. Each activity is built with buildActivity(...).setup(), which runs
 * create, start and resume and makes it visible. The loop then advances the main looper and real
 * time until the next started intent appears or the wait runs out. printTexts walks the final view
 * tree depth-first.
 */
package com.alnonor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command: Robolectric is the app's host. Starts the server replacement,
 * launches the manifest's LAUNCHER activity through its own intent, follows the activities it
 * starts, then prints the one on screen with its texts and writes target/screen.png
 * (drawn in Robolectric's native graphics mode, which tools/start.sh sets where it is shipped).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop ends when an activity starts no other activity within the wait.
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Up to 50 tries: each advances the main looper's clock by 100 ms and sleeps 50 ms of
            // real time so background threads can finish, about 5 s of looper time in all.
            for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getName());
        printTexts(root);
        // At least 1x1, since createBitmap rejects a zero size if the window was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // Hidden subtrees are skipped whole, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
