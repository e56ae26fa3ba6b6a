/*
 * Test helper shared by every screen that shares an image. share runs the async share task inline
 * during the click, idles the looper so the result is delivered, and unwraps the intent inside the
 * chooser. shareWithoutStorage marks external storage unknown and runs the task on a real worker
 * thread to capture the error toast. assertSentImage checks the content URI and compares the
 * written file's corner pixel with the drawable.
 */
package com.albelio.hd.and.backgrounds.autumn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

/** Runs a screen's share task to its end and reads what it sent. */
class Shares {

    /** Clicks share, runs the task, and returns the intent handed to the chooser. */
    static Intent share(Activity activity, Runnable click) {
        // FileProvider keeps the first test's files folder in a static cache; each test has its own folder
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // With an inline executor, the task's background step runs during the click itself. Only
        // the steps posted to the main looper wait for the idle below.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        click.run();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser must be the next started activity. Its EXTRA_INTENT holds the actual send
        // intent with the stream or the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** With no external storage, clicks share, runs the task on a worker thread as the app does, and returns the toast shown. */
    static String shareWithoutStorage(Runnable click) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        // Joining the worker makes the background step finish before the click returns, while
        // anything it posts still waits for the main-looper idle.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // An interrupted join fails the test rather than going on with a half-run task.
                throw new AssertionError(e);
            }
        });
        click.run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The sent stream is the provider's share.jpg, holding the given wallpaper (needs native graphics). */
    static void assertSentImage(Activity activity, Intent sent, int drawable) throws Exception {
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.albelio.hd.and.backgrounds.autumn.provider/pictures/share.jpg", stream.toString());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg");
        int shared;
        try (FileInputStream in = new FileInputStream(file)) {
            shared = BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
        // Only pixel (0, 0) is compared, and each channel may differ by at most 7.
        int expected = BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
        // JPEG moves colours a little
        assertTrue(Math.abs(Color.red(shared) - Color.red(expected)) < 8
                && Math.abs(Color.green(shared) - Color.green(expected)) < 8
                && Math.abs(Color.blue(shared) - Color.blue(expected)) < 8);
    }
}
