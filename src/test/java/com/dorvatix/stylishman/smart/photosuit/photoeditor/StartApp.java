package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric as a user would. It launches the
 * launcher activity, answers its photo picker with the file named by -Dphoto, and writes a PNG of
 * the screen it reaches to target/screen.png. Not one of the tests: only -Dtest=StartApp runs it.
 */
public class StartApp extends EditorTestBase {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> launcher = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        Intent next = pickPhoto(Robolectric.buildActivity(launcher, launch).setup(),
                Uri.fromFile(new File(System.getProperty("photo"))), Activity.RESULT_OK);
        if (next == null) {
            System.out.println("The start screen says: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        idle();
        View root = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        // GPUImage draws the photo with OpenGL, which Robolectric lacks: the renderer stand-in's
        // capture() stands for what it would show.
        int[] at = new int[2];
        ImageEditor_Activity.gpuImageView.getLocationInWindow(at);
        canvas.drawBitmap(ImageEditor_Activity.gpuImageView.capture(), at[0], at[1], null);
        File png = new File("target", "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen reached, " + screen.getClass().getSimpleName() + ", is in " + png.getAbsolutePath());
    }
}
