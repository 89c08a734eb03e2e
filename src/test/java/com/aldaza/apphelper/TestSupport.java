package com.aldaza.apphelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** Helpers of the tests: waiting while the main looper runs, a loopback HTTP server, installed packages. */
final class TestSupport {

    /** Runs the main looper until the condition holds (at most 20 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Tasks posted to the main looper run only when the test idles it, so each pass idles it;
        // the sleep gives download threads time to progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The condition is tested before the deadline, so a condition that already holds never
            // times out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The latest toast's text, from a plain toast or utilcode's toast view. */
    static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        return ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** FileProvider caches its roots statically; each Robolectric test has new folders. */
    static void resetFileProvider() throws ReflectiveOperationException {
        // sCache is a private static field of androidx FileProvider; if it is renamed, this throws
        // NoSuchFieldException.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A loopback HTTP server; stop it with stop(0). */
    static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 takes any free port, which url() reads back; backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** Serves size bytes: the first 1000 at once, the rest after release; done counts down once all is sent. */
    static HttpServer serveInTwoParts(int size, java.util.concurrent.CountDownLatch release,
                                      java.util.concurrent.CountDownLatch done) throws IOException {
        return serve(exchange -> {
            // The full length is promised up front. If the wait is interrupted, the catch skips
            // the rest and close() ends a short body.
            exchange.sendResponseHeaders(200, size);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            try {
                // Handlers run one at a time on the server's single dispatcher thread, since no
                // executor is set. While one blocks here, later requests to this server wait.
                release.await();
                exchange.getResponseBody().write(new byte[size - 1000]);
            } catch (Exception ignored) {
            }
            exchange.close();
            done.countDown();
        });
    }

    static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // An empty body sends length 0, which HttpServer treats as chunked encoding, not as no
        // body.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Installs a launchable package with the version code and, when given, the manifest's CHANNEL meta-data. */
    static void install(String packageName, String label, int versionCode, String channel, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        if (channel != null) {
            info.applicationInfo.metaData = new Bundle();
            info.applicationInfo.metaData.putString("CHANNEL", channel);
        }
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // A Main activity with a MAIN/LAUNCHER filter gives the package a launch intent; a test
        // removes it to make a package unlaunchable.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        try {
            pm.addIntentFilterForActivity(main, filter);
        } catch (Exception e) {
            // Rethrown unchecked so callers declare nothing.
            throw new AssertionError(e);
        }
    }
}
