/*
 * Drives the shared-content screen under Robolectric through the intent it starts with: a user
 * name and a JSON array of shared items, each a type "2" app or a type "1" folder whose fileArr
 * holds apps. Installed packages are faked in the shadow package manager with TestSupport.install.
 * A loopback HTTP server holds back most of each download until the release latch opens, so a test
 * can observe a download while it runs. HttpHelper.isDownloading is static and outlives each
 * activity, so start waits for it to clear before building the next screen.
 */
package com.aldaza.apphelper;

import static com.aldaza.apphelper.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.apphelper.download.HttpHelper;
import com.aldaza.apphelper.ui.ApplicationMarketActivity;
import com.aldaza.apphelper.ui.setting.SharedContentActivity;
import com.aldaza.apphelper.utils.FileUtils;
import com.aldaza.apphelper.view.MyProgressCircle;
import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SharedContentTest {

    /**
     * Set by each start call; item and the assertions read the activity built last.
     */
    private SharedContentActivity activity;
    private HttpServer server;
    /**
     * One count shared by every response of this test's server; counting it down lets each waiting
     * handler send the rest of its body.
     */
    private final CountDownLatch release = new CountDownLatch(1);

    /** Serves b.apk in two parts, the second after release. */
    @Before
    public void startServer() throws Exception {
        TestSupport.resetFileProvider();
        // Each response is 100000 bytes: 1000 go out at once and the other 99000 only after
        // release; the done latch made here is never awaited.
        server = TestSupport.serveInTwoParts(100000, release, new CountDownLatch(1));
    }

    @After
    public void stopServer() {
        // Opened before stopping so a handler still blocked on release finishes instead of hanging
        // past the test.
        release.countDown();
        server.stop(0);
    }

    /**
     * Builds one type "2" app item; channels is spliced raw into the channelID array, so pass
     * quoted strings such as "\"official\"", or "" for an empty array.
     */
    private static String app(String name, String pkg, String version, String file, String channels) {
        return "{\"type\":\"2\",\"icon\":\"\",\"name\":\"" + name + "\",\"apkPackageName\":\"" + pkg + "\",\"apkVersion\":\""
                + version + "\",\"apkUrl\":\"" + file + "\",\"channelID\":[" + channels + "]}";
    }

    /**
     * A download left running by an earlier step would make clicks show the wait toast, so this
     * waits for the static flag to clear; setup() runs the activity through resume so the grid is
     * laid out when it returns.
     */
    private void start(String userName, String... items) throws InterruptedException {
        await(() -> !HttpHelper.isDownloading);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedContentActivity.class)
                .putExtra("userName", userName).putExtra("shared", "[" + String.join(",", items) + "]");
        activity = Robolectric.buildActivity(SharedContentActivity.class, intent).setup().get();
    }

    private View item(int index) {
        // Child index matches adapter position only while every item is on screen, as with the few
        // items used here.
        return activity.recyclerView.getChildAt(index);
    }

    /**
     * A label that is not VISIBLE reads as "", so hidden and empty labels compare equal.
     */
    private static String text(View item, int id) {
        TextView view = item.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Each call consumes one started intent, so a later call returns the following one or null.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheShareInASixColumnGrid() throws Exception {
        TestSupport.install("tv.example.a", "A", 2, null, false);
        TestSupport.install("tv.example.b", "B", 2, null, false);
        // A is installed at the shared version 2, B is installed at 2 but shared at 3, C is not
        // installed, and the fourth item is a folder.
        start("Wang", app("A", "tv.example.a", "2", "x/a.apk", ""), app("B", "tv.example.b", "3", "x/b.apk", ""),
                app("C", "tv.example.c", "1", "x/c.apk", ""),
                "{\"type\":\"1\",\"name\":\"Games\",\"fileArr\":[" + app("D", "tv.example.d", "1", "x/d.apk", "") + "]}");
        assertEquals("Wang的分享", activity.userNameTv.getText().toString());
        assertEquals(6, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("已安装", text(item(0), R.id.updateImg));
        assertEquals("可更新", text(item(1), R.id.updateImg));
        assertEquals("", text(item(2), R.id.updateImg));
        // Binding position 2 (C, not installed) into the holder of item 0 clears its label, so a
        // bind resets the status rather than keeping the earlier one.
        activity.adapter.onBindViewHolder((ViewHolder) activity.recyclerView.getChildViewHolder(item(0)), 2);
        assertEquals("", text(item(0), R.id.updateImg));
        assertEquals("Games", text(item(3), R.id.tv_application_name));
        assertEquals(R.mipmap.file_icon, shadowOf(item(3).findViewById(R.id.iv_application).getBackground()).getCreatedFromResId());

        // Clicking a folder opens a popup listing its fileArr apps under the same share title; the
        // looper must idle before the popup's list has children.
        item(3).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView files = popup.getContentView().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("D", text(files.getChildAt(0), R.id.tv_application_name));
        assertEquals("Wang的分享", ((TextView) popup.getContentView().findViewById(R.id.userNameTv)).getText().toString());

        // A fresh start replaces the activity; a name like "分享码 123" is shown unchanged, without
        // the "的分享" suffix that "Wang" gets.
        start("分享码 123", app("A", "tv.example.a", "2", "x/a.apk", ""));
        assertEquals("分享码 123", activity.userNameTv.getText().toString());
    }

    @Test
    public void installedCurrentAppLaunches() throws Exception {
        TestSupport.install("tv.example.a", "A", 2, null, false);
        TestSupport.install("tv.example.c", "C", 1, null, false);
        // C stays installed but has no launcher activity, so nothing can be started for it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("tv.example.c", "tv.example.c.Main"));
        // The third item is C shared at version 2 while 1 is installed.
        start("Wang", app("A", "tv.example.a", "2", "x/a.apk", ""), app("C", "tv.example.c", "1", "x/c.apk", ""),
                app("C", "tv.example.c", "2", "x/c.apk", ""));
        item(0).performClick();
        assertEquals("正在启动应用", ShadowToast.getTextOfLatestToast());
        assertEquals("tv.example.a", next().getComponent().getPackageName());
        item(1).performClick();
        item(2).performClick();
        // Neither C item started anything; the only intent was A's launch, consumed above.
        assertNull(next());
    }

    @Test
    public void missingAppIsRefusedOfflineOrInstalledFromTheStoredApk() throws Exception {
        start("Wang", app("A", "tv.example.a", "2", TestSupport.url(server, "/stored.apk"), ""));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the second half of the test.
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        item(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络未连接，请检查", TestSupport.toastText());
        assertNull(next());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // A file named after the last segment of the app URL already sits in the download folder.
        new File(FileUtils.downloadDir + "stored.apk").createNewFile();
        item(0).performClick();
        // The click goes straight to the package installer with the stored file instead of
        // downloading.
        assertEquals("application/vnd.android.package-archive", next().getType());
        assertFalse(HttpHelper.isDownloading);
    }

    @Test
    public void missingAppIsDownloadedWithProgressThenInstalled() throws Exception {
        start("Wang", app("B", "tv.example.b", "2", TestSupport.url(server, "/b.apk"), ""));
        item(0).performClick();
        MyProgressCircle circle = item(0).findViewById(R.id.circleProgressBar);
        // Once the download has begun and the looper has run, the progress circle is shown while
        // the server still holds back 99000 bytes.
        await(() -> HttpHelper.isDownloading);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, circle.getVisibility());
        release.countDown();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        File apk = new File(FileUtils.downloadDir + "b.apk");
        // All 100000 bytes reached the file named after the URL's last segment.
        assertEquals(100000, apk.length());
        assertEquals(apk.getAbsolutePath(), ApplicationMarketActivity.currentInstallPath);
        assertEquals("application/vnd.android.package-archive", next().getType());
        assertEquals(View.GONE, circle.getVisibility());
    }

    @Test
    public void secondClickCancelsAndOtherItemsWait() throws Exception {
        start("Wang", app("B", "tv.example.b", "2", TestSupport.url(server, "/b.apk"), ""),
                app("A", "tv.example.a", "2", TestSupport.url(server, "/a.apk"), ""));
        item(0).performClick();
        await(() -> HttpHelper.isDownloading);
        // While item 0 downloads, another item is refused with a wait toast.
        item(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请等待其它应用下载完，再下载", TestSupport.toastText());
        // Clicking the downloading item again cancels it and hides its circle.
        item(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消下载", TestSupport.toastText());
        assertFalse(HttpHelper.isDownloading);
        assertEquals(View.GONE, item(0).findViewById(R.id.circleProgressBar).getVisibility());
        item(1).performClick();
        await(() -> HttpHelper.isDownloading);
        release.countDown();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The pause and extra idle give the cancelled download time to settle before checking that
        // its partial b.apk is gone.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(FileUtils.downloadDir + "b.apk").exists());
        assertTrue(next().getData().getPath().endsWith("a.apk"));
        // Only a.apk was installed; the cancelled b download started nothing.
        assertNull(next());
    }

    @Test
    public void installedAppOfAnotherChannelIsRemoved() throws Exception {
        // A is installed from channel "other" while the share allows only "official".
        TestSupport.install("tv.example.a", "A", 1, "other", false);
        start("Wang", app("A", "tv.example.a", "2", "x/a.apk", "\"official\""));
        File stored = new File(FileUtils.downloadDir + "a.apk");
        stored.createNewFile();
        // The click deletes the stored apk for A and asks to uninstall the installed package
        // instead of installing.
        item(0).performClick();
        assertFalse(stored.exists());
        Intent uninstall = next();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:tv.example.a", uninstall.getDataString());
    }

    @Test
    public void downloadCallbackHidesTheCircleAndInstallsOrRefreshes() throws Exception {
        start("Wang", app("A", "tv.example.a", "2", "x/a.apk", ""));
        MyProgressCircle circle = item(0).findViewById(R.id.circleProgressBar);
        File apk = new File(FileUtils.downloadDir + "a.apk");
        apk.createNewFile();
        // setupMode 1 is stored before the callback runs, and the install intent follows
        // onSuccess.
        SPUtils.getInstance().put("setupMode", 1);
        circle.setVisibility(View.VISIBLE);
        activity.new DownloadCallback(circle, apk, 0).onSuccess();
        assertEquals(View.GONE, circle.getVisibility());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("application/vnd.android.package-archive", next().getType());
        assertTrue(apk.exists());

        circle.setVisibility(View.VISIBLE);
        // onError also hides the circle.
        activity.new DownloadCallback(circle, apk, 0).onError(new com.aldaza.apphelper.net.Error());
        assertEquals(View.GONE, circle.getVisibility());
    }
}
