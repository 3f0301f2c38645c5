/*
 * Launches the app through AppTestBase.launch, draws the window it reaches into a bitmap and
 * writes that bitmap as a PNG, so the first screen can be looked at as an image. The NATIVE
 * graphics mode is what makes drawing to the canvas produce real pixels.
 */
package com.renvivex.easicare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): boots the app under Robolectric from its manifest with the backend
 * stand-in running, and saves the screen reached to target/start.png. Left out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View view = activity.getWindow().getDecorView();
        // The decor view's laid-out size sets the bitmap size; if the window had not been laid
        // out, both would be zero and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there or
        // the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen saved to target/start.png");
    }
}
