/*
 * Drives the app once from launch to dashboard and records the result. After Host.startDashboard
 * it idles the main looper in short steps so that image loads can land. It then prints each rail
 * and the stored important points, and draws the decor view into a bitmap that it saves as a PNG.
 */
package com.evnoren.evohelp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.evnoren.evohelp.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * The README's start, not a test: runs the app in Robolectric against the stand-in servers, prints
 * what the dashboard shows and writes a picture of it to target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Host.reset();
        MainActivity activity = Host.startDashboard();
        // Glide fetches the thumbnails on its own threads.
        for (int i = 0; i < 30; i++) {
            // Thirty passes of 100 ms give about three seconds; a thumbnail that arrives later is
            // simply missing from the picture.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        for (Map.Entry<String, List<String>> rail : Host.rails(activity).entrySet()) {
            System.out.println(rail.getKey() + ": " + String.join(" | ", rail.getValue()));
        }
        System.out.println("Important points: " + String.join(" | ", DbHelper.getDBHelper(activity).getImportantPoints()));

        View screen = activity.getWindow().getDecorView();
        // The decor view must be laid out, because createBitmap throws for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because the class runs in GraphicsMode NATIVE.
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (OutputStream out = new FileOutputStream("target/dashboard.png")) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/dashboard.png");
    }
}
