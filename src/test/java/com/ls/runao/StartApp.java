/*
 * Single Robolectric test that launches LoadingActivity, captures it with its newest dialog, taps
 * that dialog's button, builds the screen the loading activity then started, runs the main looper
 * for about five seconds and captures again. A capture draws the window's decor into a bitmap of
 * the display size, darkens it and draws a showing dialog centered on top, then writes a PNG.
 */
package com.ls.runao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.ls.runao.ui.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way its launcher does, under Robolectric (the host), and saves what the screen
 * shows: target/start.png (splash with the terms dialog), then, after accepting, target/main.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        save(loading, terms, "start.png");

        terms.findViewById(R.id.btnSearch).performClick();
        Intent next = shadowOf(loading).getNextStartedActivity();
        // Builds whatever class the started intent names, passing it that intent.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // the main screen's first requests answer from the server stand-in
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of running queued main-looper tasks and sleeping 100 ms give other
            // threads about five seconds to post results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        save(main, ShadowDialog.getLatestDialog(), "main.png");
    }

    private static void save(Activity activity, Dialog dialog, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(root, canvas, width, height, 0, 0);
        if (dialog != null && dialog.isShowing()) {
            canvas.drawARGB(0x80, 0, 0, 0);
            View decor = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Only positive window sizes are used; MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
            // back to the screen width and to the decor's measured height or half the screen, and
            // (width - w) / 2 centers the dialog.
            int w = lp.width > 0 ? lp.width : width;
            int h = lp.height > 0 ? lp.height : decor.getMeasuredHeight() > 0 ? decor.getMeasuredHeight() : height / 2;
            draw(decor, canvas, w, h, (width - w) / 2, (height - h) / 2);
        }
        // Relative to the working directory, which must already contain target.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void draw(View view, Canvas canvas, int width, int height, int left, int top) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laid out at the origin and shifted only on the canvas; save and restore keep that shift
        // from reaching the next draw.
        view.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restore();
    }
}
