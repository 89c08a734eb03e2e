/*
 * Checks custom views and a handler under Robolectric with native graphics, so what a view draws
 * can be read back pixel by pixel from a bitmap. The cases are a splash image fetched over
 * loopback HTTP with its seconds countdown, the outline and filled frames of the flow views, focus
 * scaling and background swapping of shared-content items, and a lifecycle-bound WeakHandler
 * dropping queued messages. Each test builds its own views, activity and server.
 */
package com.aldaza.apphelper;

import static com.aldaza.apphelper.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.aldaza.apphelper.ui.setting.SharedContentActivity;
import com.aldaza.apphelper.utils.WeakHandler;
import com.aldaza.apphelper.view.FlashImageview;
import com.aldaza.apphelper.view.FlowNormalView;
import com.aldaza.apphelper.view.FlowSolidView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    @Test
    public void flashImageLoadsTheImageAndCountsDown() throws Exception {
        // An 8x8 green PNG encoded in memory is served for any path.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = TestSupport.serve(exchange -> TestSupport.send(exchange, 200, png.toByteArray()));
        ComponentActivity activity = Robolectric.setupActivity(ComponentActivity.class);
        FlashImageview flash = new FlashImageview(activity);
        activity.setContentView(flash);
        flash.showImageView(TestSupport.url(server, "/splash.png"));
        ImageView imageView = flash.findViewById(R.id.iv_image);
        // The image loads asynchronously, so the main looper keeps running until the drawable is
        // set; the server is stopped only after that.
        await(() -> imageView.getDrawable() != null);
        server.stop(0);

        flash.initTime(3000);
        shadowOf(Looper.getMainLooper()).idle();
        TextView time = flash.findViewById(R.id.tv_start);
        String first = time.getText().toString();
        // The first countdown text is accepted as either "3 s" or "4 s".
        assertTrue(first, first.matches("[34] s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // One second later the number has dropped by one, for example "4 s" becomes "3 s".
        assertEquals((first.charAt(0) - '0' - 1) + " s", time.getText().toString());
    }

    /** Draws the view's frame moved fully from (0,0,10,10) to (40,40,100,100) on a transparent bitmap. */
    private static Bitmap drawFrame(FlowNormalView view) {
        view.startRect.set(0, 0, 10, 10);
        view.endRect.set(40, 40, 100, 100);
        view.endRect.radius = 8;
        view.totalDistance = 100;
        Bitmap bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        view.drawFrame(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void flowViewsDrawTheRoundedFrame() {
        FlowNormalView normal = new FlowNormalView(RuntimeEnvironment.getApplication());
        normal.setColors(Color.RED, Color.BLUE);
        normal.setStrokeWidth(4);
        Bitmap frame = drawFrame(normal);
        // Point (70,40) lies on the top edge of the end rectangle, so the 4-pixel stroke is red
        // there; OR-ing in full alpha ignores antialiasing.
        assertEquals(Color.RED, frame.getPixel(70, 40) | 0xFF000000);
        // The centre stays transparent: this view draws only an outline.
        assertEquals(0, Color.alpha(frame.getPixel(70, 70)));
        // Ten pixels above the edge there is a blue glow with no red in it.
        int glow = frame.getPixel(70, 30);
        assertTrue(Color.alpha(glow) > 0 && Color.blue(glow) > 0 && Color.red(glow) == 0);
        // (70,2) lies well outside both the frame and the glow.
        assertEquals(0, Color.alpha(frame.getPixel(70, 2)));

        FlowSolidView solid = new FlowSolidView(RuntimeEnvironment.getApplication());
        solid.setColors(Color.RED, Color.BLUE);
        Bitmap filled = drawFrame(solid);
        // The filled view paints the end rectangle with a gradient, red near its left side at x=42
        // and blue near its right side at x=98.
        assertTrue(Color.red(filled.getPixel(42, 70)) > 200 && Color.blue(filled.getPixel(42, 70)) < 50);
        assertTrue(Color.blue(filled.getPixel(98, 70)) > 200 && Color.red(filled.getPixel(98, 70)) < 50);
        // (30,70) lies left of the rectangle and stays empty.
        assertEquals(0, Color.alpha(filled.getPixel(30, 70)));
    }

    @Test
    public void sharedItemFocusScalesAndSwapsTheBackground() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedContentActivity.class).putExtra("userName", "Wang")
                .putExtra("shared", "[{\"type\":\"2\",\"name\":\"A\",\"apkPackageName\":\"tv.example.a\",\"apkVersion\":\"1\",\"apkUrl\":\"x/a.apk\"},"
                        + "{\"type\":\"2\",\"name\":\"B\",\"apkPackageName\":\"tv.example.b\",\"apkVersion\":\"1\",\"apkUrl\":\"x/b.apk\"}]");
        // Both shared apps are absent, so each item shows only its name and icon.
        SharedContentActivity activity = Robolectric.buildActivity(SharedContentActivity.class, intent).setup().get();
        View first = activity.recyclerView.getChildAt(0);
        first.requestFocus();
        // One second lets the focus animation finish: the focused item scales to 1.1 and shows
        // item_app_true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, first.getScaleX(), 0.01f);
        assertEquals(R.drawable.item_app_true, shadowOf(first.getBackground()).getCreatedFromResId());
        activity.recyclerView.getChildAt(1).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // When focus moves to the second item, the first goes back to scale 1.0 and
        // item_app_false.
        assertEquals(1.0f, first.getScaleX(), 0.01f);
        assertEquals(R.drawable.item_app_false, shadowOf(first.getBackground()).getCreatedFromResId());
    }

    @Test
    public void weakHandlerDropsItsMessagesWhenTheOwnerStops() {
        ActivityController<ComponentActivity> owner = Robolectric.buildActivity(ComponentActivity.class).setup();
        WeakHandler<?> handler = new WeakHandler<>();
        owner.get().getLifecycle().addObserver(handler);
        // Delays of 60 s keep both messages queued when the owner stops.
        handler.sendEmptyMessageDelayed(5, 60000);
        handler.sendEmptyMessageDelayed(7, 60000);
        assertTrue(handler.hasMessages(5) && handler.hasMessages(7));
        // Pausing and then stopping the owner makes the observing handler remove its queued
        // messages and empty pendingMessages.
        owner.pause().stop();
        assertFalse(handler.hasMessages(5) || handler.hasMessages(7));
        assertTrue(handler.pendingMessages.isEmpty());
    }
}
