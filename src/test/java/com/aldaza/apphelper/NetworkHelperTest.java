/*
 * Tests the network helpers against local servers. An HTTPS config server answers with CONFIG
 * before each test, and HttpServer instances serve plain HTTP for query and download checks. The
 * tests cover loading and storing the user config, the HTTPS socket factory, decoding failures,
 * query encoding with success and error callbacks, and downloads with redirect, progress and
 * cancellation. Results arrive on other threads, so each test waits with await or latches before
 * asserting.
 */
package com.aldaza.apphelper;

import static com.aldaza.apphelper.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.download.HttpHelper;
import com.aldaza.apphelper.ui.setting.SharedActivity;
import com.aldaza.apphelper.utils.RSAEncrypt;
import com.aldaza.apphelper.utils.ThreadManager;
import com.blankj.utilcode.util.SPUtils;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import configserver.ConfigServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelperTest {

    /**
     * The blackList entry is what loadAsncDataDecodesStoresAndAnnouncesTheUserConfig expects to
     * find after parsing.
     */
    private static final String CONFIG = "{\"jarList\":[],\"sharCodeApps\":[],\"blackList\":[\"tv.example.blocked\"]}";
    private HttpsServer configServer;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void startConfigServer() throws Exception {
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, CONFIG.getBytes(StandardCharsets.UTF_8));
        // Serves the config file over HTTPS on port 443 using a keystore under target.
        configServer = ConfigServer.start(443, config, "target/config-host.p12", "changeit");
        // Cleared so that a wait on userConfig != null only ends after a fresh load.
        BaseApplication.userConfig = null;
    }

    @After
    public void stopConfigServer() {
        configServer.stop(0);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void loadAsncDataDecodesStoresAndAnnouncesTheUserConfig() throws Exception {
        // Registered before the load starts so the finish event cannot arrive unseen.
        EventBus.getDefault().register(this);
        HttpHelper.loadAsncData();
        await(() -> events.contains("load_data_finish"));
        EventBus.getDefault().unregister(this);
        // The raw JSON is stored under "userConfig" and also parsed into
        // BaseApplication.userConfig.
        assertEquals(CONFIG, SPUtils.getInstance().getString("userConfig"));
        assertEquals(List.of("tv.example.blocked"), BaseApplication.userConfig.getBlackList());
    }

    @Test
    public void loadUserConfigJsonDataPostsTheMacAndDecodesTheAnswer() throws Exception {
        // Runs on the ThreadManager pool instead of the test thread.
        ThreadManager.getInstance().execute(HttpHelper::loadUserConfigJsonData);
        await(() -> BaseApplication.userConfig != null);
        assertEquals(CONFIG, SPUtils.getInstance().getString("userConfig"));
    }

    @Test
    public void setSslMakesHttpsGoThroughItsContext() throws Exception {
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpHelper.setSsl();
        // setSsl must install a new default SSLSocketFactory.
        assertNotSame(before, HttpsURLConnection.getDefaultSSLSocketFactory());
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://cdn.config-host.example/appConfig.json").openConnection();
        // The request must succeed through the new socket factory and return the config in encoded
        // form.
        assertEquals(200, connection.getResponseCode());
        String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(CONFIG, RSAEncrypt.decode(SharedActivity.key, body, SharedActivity.HexStr));
    }

    @Test
    public void decodeGivesEmptyTextForDataItCannotDecrypt() {
        // Both a valid hex string that fails decryption and non-hex text must give "" rather than
        // an exception.
        assertEquals("", RSAEncrypt.decode(SharedActivity.key, "0123456789ABCDEF", SharedActivity.HexStr));
        assertEquals("", RSAEncrypt.decode(SharedActivity.key, "not hex", SharedActivity.HexStr));
    }

    @Test
    public void loadHttpJsonEncodesTheQueryAndReportsSuccessOrError() throws Exception {
        List<String> queries = new ArrayList<>();
        HttpServer server = TestSupport.serve(exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            // Only the /apps path gets 200; any other path gets 404 with the same body.
            boolean found = exchange.getRequestURI().getPath().equals("/apps");
            TestSupport.send(exchange, found ? 200 : 404, "[1,2]".getBytes(StandardCharsets.UTF_8));
        });
        List<String> results = new ArrayList<>();
        HttpHelper.HttpCallback callback = new Callback() {
            @Override
            public void onSuccess(String resultStr) {
                results.add("ok " + resultStr);
            }

            @Override
            public void onError(String resultStr) {
                results.add(resultStr);
            }
        };
        // Encoded as UTF-8, with the space turned into '+', as the assertion below shows.
        HttpHelper.loadHttpJson(TestSupport.url(server, "/apps?name=影视 剧&page=1"), callback);
        // Waiting after each call keeps the two results in a fixed order.
        await(() -> results.size() == 1);
        HttpHelper.loadHttpJson(TestSupport.url(server, "/missing?page=1"), callback);
        await(() -> results.size() == 2);
        server.stop(0);
        assertEquals("name=%E5%BD%B1%E8%A7%86+%E5%89%A7&page=1", queries.get(0));
        // A 404 reaches onError with the plain text "error".
        assertEquals(List.of("ok [1,2]", "error"), results);
    }

    @Test
    public void downloadFollowsARedirectReportsProgressAndCancelsOnRequest() throws Exception {
        byte[] apk = new byte[200000];
        // The fixed seed makes the bytes the same on every run.
        new java.util.Random(1).nextBytes(apk);
        HttpServer server = TestSupport.serve(exchange -> {
            if (exchange.getRequestURI().getPath().equals("/old.apk")) {
                // The 302 to /new.apk checks that downloadFile follows redirects.
                exchange.getResponseHeaders().add("Location", "/new.apk");
                TestSupport.send(exchange, 302, new byte[0]);
            } else {
                TestSupport.send(exchange, 200, apk);
            }
        });
        File target = File.createTempFile("download", ".temp");
        List<String> results = new ArrayList<>();
        List<Integer> lengths = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // isDownloading is static, so a download left over from another test must end before this
        // one starts.
        await(() -> !HttpHelper.isDownloading);
        HttpHelper.downloadFile(TestSupport.url(server, "/old.apk"), target.getPath(), new Callback() {
            @Override
            public void onSuccess(String resultStr) {
                results.add(resultStr);
                done.countDown();
            }

            @Override
            public void onProgressUpdate(int fileSize, int readLength) {
                // Only fileSize is recorded; the first report must already equal the full length,
                // 200000.
                lengths.add(fileSize);
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // onSuccess receives the target path, not the file content.
        assertEquals(List.of(target.getPath()), results);
        assertEquals(apk.length, (int) lengths.get(0));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));

        CountDownLatch cancelled = new CountDownLatch(1);
        await(() -> !HttpHelper.isDownloading);
        HttpHelper.downloadFile(TestSupport.url(server, "/new.apk"), target.getPath(), new Callback() {
            @Override
            public void onProgressUpdate(int fileSize, int readLength) {
                // Stopping from inside the first progress callback cancels while bytes are still
                // being read.
                HttpHelper.stopDownload();
            }

            @Override
            public void onError(String resultStr) {
                results.add(resultStr);
                cancelled.countDown();
            }
        });
        assertTrue(cancelled.await(20, TimeUnit.SECONDS));
        server.stop(0);
        // The cancelled download reports "error : 500" through onError.
        assertEquals("error : 500", results.get(1));
    }

    /** A callback whose methods do nothing unless a test overrides them. */
    static class Callback implements HttpHelper.HttpCallback {
        @Override
        public void onSuccess(String resultStr) {
        }

        @Override
        public void onError(String resultStr) {
        }

        /**
         * None of the tests here overrides onStart.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onProgressUpdate(int fileSize, int readLength) {
        }
    }
}
