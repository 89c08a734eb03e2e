/*
 * Drives the launcher's home row under Robolectric and checks what focusing or clicking a tile
 * leads to: launching an installed app, a refusal without a network, installing a stored apk,
 * downloading from a local HTTP server and then installing, stopping a download with back,
 * uninstalling another channel's copy, opening the market, and launching a saved replacement. Each
 * test must call start before touching tiles, because start edits the video slot of the shared
 * launch config and only then builds MainActivity. Results are read from the next started intent,
 * the latest toast and the latest dialog.
 */
package com.aldaza.apphelper;

import static com.aldaza.apphelper.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.apphelper.adapter.HomeAdapter;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.download.HttpHelper;
import com.aldaza.apphelper.entity.HomeApplication;
import com.aldaza.apphelper.entity.MovieItem;
import com.aldaza.apphelper.entity.PicSize;
import com.aldaza.apphelper.ui.ApplicationMarketActivity;
import com.aldaza.apphelper.ui.MainActivity;
import com.aldaza.apphelper.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class EntertainmentRowTest {

    private static final int VIDEO = 1;
    private MainActivity activity;
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Points the video tile at apkUrl, then starts the launcher. */
    private void start(String apkUrl) throws Exception {
        TestSupport.resetFileProvider();
        // Copies the list so the edited version is set back as a new list rather than changed in
        // place.
        List<MovieItem> apps = new ArrayList<>(BaseApplication.launchConfigBean.getRecreationModel().getAppsList());
        MovieItem v = apps.get(VIDEO);
        // Keeps the other fields of the configured item, swaps its download list for apkUrl alone,
        // and gives it a 420 × 638 picture size plus the trailing values shown.
        apps.set(VIDEO, new MovieItem(List.of(apkUrl), v.getChannelID(), v.getIconUrl(), v.getImgUrl(), v.getPackageName(),
                v.getPlayUrl(), v.getSort(), v.getTitle(), v.getVersion(), new PicSize(420, 638), v.getLock_switch(), false, 0, 0));
        BaseApplication.launchConfigBean.getRecreationModel().setAppsList(apps);
        // isDownloading is static, so a download still running from an earlier test would
        // otherwise overlap this one.
        await(() -> !HttpHelper.isDownloading);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Child index equals row position only while every tile is attached, which holds for this
     * short row.
     */
    private View tile(int index) {
        return ((RecyclerView) activity.findViewById(R.id.homeRecyclerView)).getChildAt(index);
    }

    private void click(int index) {
        // Focus is given first, the way a remote would, before the click.
        tile(index).requestFocus();
        tile(index).performClick();
    }

    private Intent nextActivity() {
        // Removes the intent from Robolectric's queue of started activities, so a second call
        // returns the following one or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertInstallIntent(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The apk is handed over as a content URI, not a file path.
        assertEquals("content", intent.getData().getScheme());
    }

    @Test
    public void focusSelectsAndAnimatesTheTile() throws Exception {
        start("http://127.0.0.1:9/video.apk");
        tile(2).requestFocus();
        // Lets one second of main-looper time pass so the focus scale animation reaches its end
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView row = activity.findViewById(R.id.homeRecyclerView);
        assertEquals(2, ((HomeAdapter) row.getAdapter()).getForceIndex());
        // The focused tile is scaled to 1.1 while tile 0, unfocused, stays at 1.0.
        assertEquals(1.1f, tile(2).findViewById(R.id.itemLayout).getScaleX(), 0.01f);
        assertEquals(R.drawable.market_item_frame, shadowOf(tile(2).getBackground()).getCreatedFromResId());
        assertEquals(1.0f, tile(0).findViewById(R.id.itemLayout).getScaleX(), 0.01f);
    }

    @Test
    public void installedCurrentAppLaunches() throws Exception {
        // The third install argument is 5 here and 3 in storedApkIsInstalledWithoutDownload; with
        // no stored apk, this case launches instead of installing.
        TestSupport.install("tv.example.video", "Video", 5, null, false);
        start("http://127.0.0.1:9/video.apk");
        click(VIDEO);
        assertEquals("正在启动应用", ShadowToast.getTextOfLatestToast());
        assertEquals("tv.example.video", nextActivity().getComponent().getPackageName());
    }

    @Test
    public void missingAppWithoutNetworkIsRefused() throws Exception {
        start("http://127.0.0.1:9/video.apk");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(VIDEO);
        // The toast is posted, so the looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络未连接，请检查", TestSupport.toastText());
        assertNull(nextActivity());
    }

    @Test
    public void storedApkIsInstalledWithoutDownload() throws Exception {
        TestSupport.install("tv.example.video", "Video", 3, null, false);
        // The stored file name matches the last segment of the tile's URL; nothing serves that
        // URL, so installing it without a dialog shows no download took place.
        new File(FileUtils.DOWNLOAD_DIR + "video.apk").createNewFile();
        start("http://127.0.0.1:9/video.apk");
        click(VIDEO);
        assertInstallIntent(nextActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void missingAppIsDownloadedThenInstalled() throws Exception {
        // 100000 zero bytes; the final file must have exactly this length.
        byte[] apk = new byte[100000];
        server = TestSupport.serve(exchange -> TestSupport.send(exchange, 200, apk));
        start(TestSupport.url(server, "/video.apk"));
        click(VIDEO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The progress dialog closing marks the end of the download.
        await(() -> !dialog.isShowing());
        File installed = new File(FileUtils.DOWNLOAD_DIR + "video.apk");
        assertEquals(apk.length, installed.length());
        // The .temp file must be gone once video.apk is in place.
        assertFalse(new File(FileUtils.DOWNLOAD_DIR + "video.temp").exists());
        assertEquals(installed.getAbsolutePath(), ApplicationMarketActivity.currentInstallPath);
        assertInstallIntent(nextActivity());
    }

    @Test
    public void failedDownloadClosesTheDialog() throws Exception {
        // A 404 must close the dialog and clear isDownloading without starting any activity.
        server = TestSupport.serve(exchange -> TestSupport.send(exchange, 404, new byte[0]));
        start(TestSupport.url(server, "/video.apk"));
        click(VIDEO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> !dialog.isShowing() && !HttpHelper.isDownloading);
        assertNull(nextActivity());
    }

    @Test
    public void backWhileDownloadingStopsTheDownload() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The test counts release down only after back has stopped the download.
        server = TestSupport.serveInTwoParts(200000, release, new CountDownLatch(1));
        start(TestSupport.url(server, "/video.apk"));
        click(VIDEO);
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> HttpHelper.isDownloading);
        // Down and up are both sent, so the dialog sees a whole back key press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Checked right after the key, so stopping must take effect before dispatchKeyEvent
        // returns.
        assertFalse(HttpHelper.isDownloading);
        release.countDown();
        await(() -> !dialog.isShowing());
        // Back is consumed by the dialog and must not finish the launcher.
        assertFalse(activity.isFinishing());
        assertFalse(new File(FileUtils.DOWNLOAD_DIR + "video.apk").exists());
        assertNull(nextActivity());
    }

    @Test
    public void installedAppOfAnotherChannelIsRemoved() throws Exception {
        // The fourth install argument, "other", is what separates this copy from the configured
        // one.
        TestSupport.install("tv.example.game", "Game", 2, "other", false);
        start("http://127.0.0.1:9/video.apk");
        File stored = new File(FileUtils.DOWNLOAD_DIR + "game.apk");
        stored.createNewFile();
        click(3);
        // Clicking tile 3 deletes the stored game.apk as well as requesting the uninstall.
        assertFalse(stored.exists());
        Intent uninstall = nextActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:tv.example.game", uninstall.getDataString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> !dialog.isShowing());
    }

    @Test
    public void marketTileOpensTheMarket() throws Exception {
        start("http://127.0.0.1:9/video.apk");
        click(0);
        assertEquals(ApplicationMarketActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void savedAppOfTheSlotLaunches() throws Exception {
        TestSupport.install("tv.example.news", "News", 1, null, false);
        // Saved at position VIDEO + 10, which overrides the video tile; the empty byte array fills
        // the icon argument.
        HomeApplication saved = new HomeApplication(null, "News", "tv.example.news", new byte[0], VIDEO + 10);
        BaseApplication.getInstance().getHomeApplicationDao().save(saved);
        start("http://127.0.0.1:9/video.apk");
        click(VIDEO);
        assertEquals("tv.example.news", nextActivity().getComponent().getPackageName());
    }
}
