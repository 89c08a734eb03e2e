/*
 * Picks one of two screens depending on the shared property and finds that screen's RecyclerView.
 * It prints the name of each tile currently laid out, and the badge text when the badge is
 * visible. It then renders the activity's decor view into an ARGB bitmap the size of the view and
 * saves it as PNG.
 */
package com.aldaza.apphelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.apphelper.ui.MainActivity;
import com.aldaza.apphelper.ui.setting.SharedContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app under Robolectric (README): the launcher through the real BaseApplication, or, given
 * -Dshared=FILE -DuserName=NAME, the shared-content screen with those extras. Prints what the screen
 * shows and writes a screenshot (-Dscreenshot, default target/screenshot.png). Kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String shared = System.getProperty("shared");
        Activity activity;
        RecyclerView list;
        // An empty -Dshared counts as unset, so the launcher path runs.
        if (shared == null || shared.isEmpty()) {
            activity = Robolectric.setupActivity(MainActivity.class);
            list = activity.findViewById(R.id.homeRecyclerView);
        } else {
            // The file is read whole and decoded as UTF-8; a missing -DuserName passes an empty
            // name.
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .putExtra("shared", new String(Files.readAllBytes(Paths.get(shared)), "UTF-8"))
                    .putExtra("userName", System.getProperty("userName", ""));
            activity = Robolectric.buildActivity(SharedContentActivity.class, intent).setup().get();
            list = activity.findViewById(R.id.recyclerView);
            System.out.println("Title: " + ((TextView) activity.findViewById(R.id.userNameTv)).getText());
        }
        // Only child views that are attached get printed, so adapter items that were never laid
        // out do not appear.
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            // Some tile layouts may lack the badge view, hence the null check before reading its
            // visibility.
            TextView badge = tile.findViewById(R.id.updateImg);
            System.out.println("Tile " + (i + 1) + ": " + ((TextView) tile.findViewById(R.id.tv_application_name)).getText()
                    + (badge != null && badge.getVisibility() == View.VISIBLE ? " [" + badge.getText() + "]" : ""));
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view was laid out with zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        String png = System.getProperty("screenshot", "target/screenshot.png");
        // The PNG's folder must already exist, or FileOutputStream throws; PNG is lossless, so the
        // quality value of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
