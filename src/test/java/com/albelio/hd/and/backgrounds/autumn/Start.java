/*
 * Plays the app end to end instead of asserting anything. It resolves the launcher activity from
 * the package manager and idles the main looper one second at a time for fifteen seconds. After
 * each second it builds whichever activity the front one started, so the screens follow in order.
 * It then draws the front window, plus any showing dialog centred on top, into a PNG.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's host here: starts the launcher activity as Android would, lets the clock run for a user who waits,
 * follows each screen the app opens, then prints the screen in front and saves it to target/screen.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Each second reads at most one started intent, and only from the activity currently in
        // front.
        for (int second = 0; second < 15; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) {
                front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is the most recent dialog of the whole run, so isShowing decides whether
        // it belongs in the picture.
        boolean dialogShown = dialog != null && dialog.isShowing();
        System.out.println("Screen in front: " + front.getClass().getName()
                + (dialogShown ? ", with a dialog" : ""));
        View screen = front.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw render
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogShown) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog by offsetting half the size difference. For example, a 1080 by
            // 1920 screen and an 800 by 600 dialog give an offset of 140, 660.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
