/*
 * Base for the editor tests, run under Robolectric, that drives the app the way a user would.
 * Before each test it sets the GL ES version the ActivityManager reports and starts the local
 * sticker server. openEditor writes a solid-colour PNG and passes it through pickPhoto, then
 * starts ImageEditor_Activity with the intent MainActivity started. The other helpers run queued
 * main-looper work, advance the clock for animations or wait on the stickerDownloads executor, so
 * a test's taps take effect before it asserts.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import stubs.StickerServer;

/** Drives the app as a user does: the photo is picked in MainActivity and opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {
    /**
     * Fill colour of the photo that openEditor builds, so tests can compare rendered pixels
     * against it.
     */
    static final int PHOTO_COLOR = 0xFF2E7D32;

    @Before
    public void reportOpenGlAndServeStickers() throws IOException {
        // The ActivityManager is given this configuration before any activity starts, so code that
        // reads reqGlEsVersion sees the value set here.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        // start returns at once if this JVM already serves, so calling it before every test only
        // binds the port the first time.
        StickerServer.start(RuntimeEnvironment.getApplication().getString(R.string.sticker_server_url));
    }

    /** Starts MainActivity, answers its picker with photo, and returns what it started next. */
    static Intent pickPhoto(ActivityController<MainActivity> main, Uri photo, int resultCode) {
        ((ViewGroup) main.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent picker = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        // Robolectric also puts the picker in the plain started-activities queue; removing it here
        // means the final call returns only what the result led to, or null if nothing started.
        assertEquals(picker, shadowOf(main.get()).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(main.get()).receiveResult(picker, resultCode, new Intent().setData(photo));
        idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    static Uri writePhoto(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static ImageEditor_Activity openEditor() throws IOException {
        Bitmap photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        Intent editor = pickPhoto(Robolectric.buildActivity(MainActivity.class).setup(), writePhoto(photo), Activity.RESULT_OK);
        // setup runs create, start and resume, and idle then runs the work they posted to the main
        // looper.
        ImageEditor_Activity activity = Robolectric.buildActivity(ImageEditor_Activity.class, editor).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the panel slide animations run to their end. */
    static void idleAnimations() {
        // Runs every task that falls due within 500 ms, so any animation longer than that is left
        // unfinished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idleAnimations();
    }

    /** Taps the image of the item at position in a strip, and waits for a download it starts. */
    static void tapItem(RecyclerView strip, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for a position that isn't bound, so the
        // strip is scrolled and laid out first.
        strip.scrollToPosition(position);
        idle();
        ((ViewGroup) strip.findViewHolderForAdapterPosition(position).itemView).getChildAt(0).performClick();
        awaitDownloads();
    }

    /** Waits for the sticker downloads started so far, then lets their stickers be added. */
    static void awaitDownloads() throws Exception {
        // get() blocks until the empty task has run; on an executor that runs tasks in order, that
        // happens only after every download submitted earlier.
        ImageEditor_Activity.stickerDownloads.submit(() -> { }).get();
        idle();
    }
}
