/*
 * Provides static networking helpers: a single-file downloader that runs on its own thread, Volley
 * string requests for JSON, and loaders for an encrypted remote user configuration. Download state
 * is shared through static fields: downloadFile reads isDownloading and downloadFileUrl to decide
 * between starting a download and cancelling the matching one. startDownload claims that state
 * when its thread begins and releases it when done, and stopDownload raises mCancelIsDownLoad so
 * the read loop breaks. The config loaders decrypt the body with RSAEncrypt, cache the plaintext
 * in SPUtils under "userConfig" and parse it into BaseApplication.userConfig. Every Volley request
 * here goes through the one shared queue mQueue.
 */
package com.aldaza.apphelper.download;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.aldaza.apphelper.base.BaseApplication;
import com.aldaza.apphelper.entity.FivePlusApp;
import com.aldaza.apphelper.entity.UserConfigModel;
import com.aldaza.apphelper.ui.setting.SharedActivity;
import com.aldaza.apphelper.utils.RSAEncrypt;
import com.aldaza.apphelper.utils.ThreadManager;
import com.aldaza.apphelper.utils.Tls12SocketFactory;
import com.aldaza.apphelper.utils.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import org.greenrobot.eventbus.EventBus;

public class HttpHelper {
    /**
     * Set true by stopDownload and reset to false when a download thread starts; the read loop
     * checks it after every chunk.
     */
    public static boolean mCancelIsDownLoad = false;
    public static boolean mIsDownLoad = false;
    /**
     * Milliseconds; used as the Volley initial timeout and as the blocking wait in
     * loadUserConfigJsonData, not as the download socket timeout.
     */
    public static final int timeOut = 30000;
    /**
     * In startDownload, onStart runs on the caller's thread and the other three run on the
     * download thread; the Volley paths use only onSuccess and onError.
     */
    public interface HttpCallback {
        void onSuccess(String resultStr);
        void onError(String resultStr);

        void onStart();

        void onProgressUpdate(int fileSize, int readLength);
    }

    /**
     * Created when the class loads, so BaseApplication.context must already be set the first time
     * HttpHelper is touched.
     */
    public static RequestQueue mQueue = Volley.newRequestQueue(BaseApplication.context);

    /**
     * Starts at 30 s with up to 3 retries; with Volley's default multiplier of 1, each retry
     * doubles the timeout: 30 s, 60 s, 120 s, 240 s. Only loadHttpJson applies it.
     */
    public static RetryPolicy retryPolicy = new DefaultRetryPolicy(timeOut,
            3,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);


    /**
     * Passing a null KeyStore makes the factory use the platform's default CA store. The resulting
     * socket factory becomes the process-wide default for HttpsURLConnection, so it affects only
     * connections opened afterwards. Any error is printed and the previous default stays.
     */
    public static void setSsl() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String encodeUrlParams(String urlString) {
        try {
            String[] splitURL = urlString.split("\\?");
            String baseURL = splitURL[0];
            String paramsString = splitURL[1];
            String[] params = paramsString.split("&");
            StringBuilder encodedParams = new StringBuilder();
            for (String param : params) {
                String[] keyValue = param.split("=", 2);
                String key = keyValue[0];
                String value = keyValue[1];
                String encodedKey = URLEncoder.encode(key, "UTF-8");
                String encodedValue = URLEncoder.encode(value, "UTF-8");
                encodedParams.append(encodedKey).append("=").append(encodedValue).append("&");
            }
            // Drops the trailing "&" left by the loop.
            return baseURL + "?" + encodedParams.substring(0, encodedParams.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return urlString;   // 如果有异常就返回原先的url地址
        }
    }


    // 当前下载的连接；下载线程不再是当前下载时即视为已取消
    static HttpURLConnection connection;

    /**
     * Does not touch the connection, so a read that is already blocked goes on until data arrives
     * or the 120 s read timeout passes. Clearing isDownloading lets downloadFile start a new
     * download at once. The new thread then resets mCancelIsDownLoad, and the old thread stops
     * only because its connection no longer matches HttpHelper.connection.
     */
    public static void stopDownload() {
        try {
            mCancelIsDownLoad = true;

            isDownloading = false;
            downloadFileUrl = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static OkHttpClient.Builder builder;

    /**
     * Only configures the static builder; no OkHttpClient is built in this method. Any exception
     * is printed and leaves the builder partly configured.
     */
    private static void initOkHttpClient() {
        try {
            builder = new OkHttpClient.Builder();

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(null, trustManagers, new SecureRandom());

            Tls12SocketFactory sslSocketFactory = new Tls12SocketFactory(sslContext.getSocketFactory());
            // Assumes the first default trust manager is an X509TrustManager; otherwise the
            // ClassCastException is caught at the end.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);

            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(
                            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA
                    )
                    .build();

            // Adding CLEARTEXT lets plain http URLs connect alongside the restricted TLS 1.2 spec.
            builder.connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * isLocation is true only for the recursive call after a redirect. That call keeps
     * downloadFileUrl as the original URL, so a repeat downloadFile with that URL still matches it
     * and cancels.
     */
    public static void startDownload(String fileUrl, String downloadPath, HttpCallback callback, boolean isLocation) {
        if (callback != null) {
            callback.onStart();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isLocation) {
                    downloadFileUrl = fileUrl;
                }

                // This state is claimed inside the new thread, not before start(), so it becomes
                // visible only once the thread runs.
                isDownloading = true;
                HttpHelper.connection = null;
                mCancelIsDownLoad = false;

                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    LogUtils.i("TAG===", "fileUrl==" + fileUrl);
                    URL url = new URL(fileUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    HttpHelper.connection = connection;
                    connection.setRequestMethod("GET");
                    // The 120 s connect and read timeouts are separate from timeOut.
                    connection.setConnectTimeout(120 * 1000);
                    connection.setReadTimeout(120 * 1000);
                    connection.setRequestProperty("Connection", "Keep-Alive");
                    connection.setUseCaches(true);
                    connection.setDoInput(true);

                    connection.setRequestProperty("User-agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)");
                    connection.setRequestProperty("Accept", "*/*");

                    // HttpURLConnection follows same-protocol redirects by itself, so these codes
                    // mostly appear for redirects it will not follow, such as http to https.
                    int responseCode = connection.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                            responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
                        // 如果响应码是重定向之一，则获取新的位置（重定向地址）
                        String newUrl = connection.getHeaderField("Location");
                        connection.disconnect();
                        // The recursive call starts a fresh thread that calls onStart again and
                        // takes over HttpHelper.connection. This thread returns without clearing
                        // isDownloading, leaving it set for the new thread.
                        startDownload(newUrl, downloadPath, callback, true);
                        LogUtils.i("responseCode====" + responseCode + "===newUrl==" + newUrl);
                        return;
                    }


                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // This is -1 when the length is unknown or exceeds int range, and then no
                        // progress is reported. For 10000 bytes with full 4096-byte reads,
                        // progress arrives at 4096, 8192 and 10000.
                        int fileLength = connection.getContentLength();
                        inputStream = connection.getInputStream();
                        // Overwrites any existing file at downloadPath. A cancelled download
                        // leaves the partial file in place.
                        fileOutputStream = new FileOutputStream(downloadPath);

                        byte[] buffer = new byte[4096];
                        int bytesRead = -1;
                        int totalBytesRead = 0;

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            // The check follows the read, so the chunk that was read when
                            // cancellation is noticed is not written.
                            if (mCancelIsDownLoad || connection != HttpHelper.connection) {
                                // 如果下载被取消，则停止下载并返回失败的回调
                                break;
                            }

                            fileOutputStream.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            // 回调进度
                            if (callback != null) {
                                if (fileLength > 0) { // only if total length is known
                                    callback.onProgressUpdate(fileLength, totalBytesRead);

                                }
                            }
                        }
                        System.out.println("File downloaded successfully.");
                        // Cancellation, or being replaced by a newer download, reaches the caller
                        // as "error : 500" rather than as a server status.
                        if (mCancelIsDownLoad || connection != HttpHelper.connection) {
                            callback.onError("error : " + 500);
                        } else {

                            // 回调下载成功
                            callback.onSuccess(downloadPath);
                        }
                    } else {
                        callback.onError("error : " + responseCode);
                        System.out.println("Failed to download file. Server returned HTTP response code: " + responseCode);
                    }

                    // Only the thread that still owns the current connection clears the shared
                    // state, so a replaced thread cannot wipe out the state of the newer download.
                    if (connection == HttpHelper.connection) {
                        isDownloading = false;
                        downloadFileUrl = "";
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Applies the same ownership check on failure before reporting the exception
                    // message.
                    if (connection == HttpHelper.connection) {
                        isDownloading = false;
                        downloadFileUrl = "";
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    callback.onError("error : " + e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * True from the moment a download thread starts until it finishes, fails or is stopped;
     * downloadFile reads it to choose between start, cancel and refuse.
     */
    public static boolean isDownloading = false; // 添加标志位
    public static String downloadFileUrl = "";

    /**
     * Works as a toggle. Calling with URL A starts A; calling A again while it runs cancels it and
     * calls onError(""); calling B while A runs shows a toast and never calls B's callback. The
     * cancelled thread later also calls onError("error : 500") on the callback it was given.
     */
    public static void downloadFile(String fileUrl, String downloadPath, HttpCallback callback) {
        LogUtils.i("TAG====111111: " + isDownloading);
        if (isDownloading) {
            LogUtils.i("TAG====222222 : ");
            // 如果下载已经在进行中，同一地址则取消当前下载
            if (!downloadFileUrl.equals(fileUrl)) {
                LogUtils.i("TAG====33333 : ");
                ToastUtils.showLong("请等待其它应用下载完，再下载");
            } else {
                LogUtils.i("TAG====44444444 : ");
                stopDownload();
                ToastUtils.showLong("取消下载");
                callback.onError("");
            }
        } else {

            startDownload(fileUrl, downloadPath, callback, false);

        }
    }


    /**
     * With no method given, StringRequest sends a GET. Volley delivers the result on the main
     * thread, and any failure reaches the caller only as the string "error".
     */
    public static void loadHttpJson(String url, HttpCallback callback) {

        url = encodeUrlParams(url);
        StringRequest request = new StringRequest(url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("TAG", s);
                callback.onSuccess(s);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("TAG", volleyError.getMessage(), volleyError);
                callback.onError("error");
            }
        });

        request.setRetryPolicy(retryPolicy);
        mQueue.add(request);
    }

    /**
     * loadData only enqueues a request, so the pool task ends quickly; the response still arrives
     * through Volley's listener.
     */
    public static void loadAsncData() {
        ThreadManager.getInstance().execute(() -> {
            // 执行异步任务的代码
            try {
                LogUtils.i("loadAsncData===");
                loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Index 6 yields one fixed entry, and every other index yields the same generic "add app"
     * placeholder that carries the given sort index.
     */
    private static FivePlusApp getFivePlusApp(int index) {
        FivePlusApp item = null;
        if (index == 6) {
            item = new FivePlusApp(null, null, "https://ali-pro-pub.bystatic.com/picbook-public/uwixhmjnhiojjhjxhmymimmpylhhihhh",
                    "https://ali-pro-pub.bystatic.com/picbook-public/uwixhmjnhiojjhjxhmymimmpylhhihhh"
                    , 0, 0, 0, "yingyongshichang",
                    index, "海草助手", "");
        } else {
            item = new FivePlusApp(null, null, "http://img.icon-host.example/tianjia.png",
                    "http://img.icon-host.example/tianjia.png"
                    , 0, 0, 0, "",
                    index, "添加应用", "");
        }

        return item;
    }

    /**
     * Returns the first app whose sort equals index. It returns null for a null or empty list, for
     * no match, or when an exception such as a null element is caught.
     */
    private static FivePlusApp findApp(List<FivePlusApp> appList, int index) {
        try {
            if (appList == null || appList.isEmpty()) {
                return null; // 列表为空，未找到对象
            }

            for (FivePlusApp app : appList) {
                if (app.getSort() == index) {
                    return app; // 找到符合条件的对象，返回该对象
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null; // 未找到符合条件的对象
    }

    /**
     * setShouldCache(false) makes each call fetch fresh instead of reading Volley's cache.
     * "load_data_finish" is posted after every successful response, even when decryption yields
     * nothing, but not after a network error.
     */
    public static void loadData() {
        try {
            StringRequest request = new StringRequest(Request.Method.GET
                    , "https://cdn.config-host.example/appConfig.json", new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    String res = RSAEncrypt.decode(SharedActivity.key, s, SharedActivity.HexStr);

                    LogUtils.i("userConfigData : " + res);
                    if (!TextUtils.isEmpty(res)) {


                        // The plaintext is stored before parsing, so it is cached even if Gson
                        // later cannot map it.
                        SPUtils.getInstance().put("userConfig", res);

                        UserConfigModel model = GsonUtils.fromJson(res, UserConfigModel.class);
                        // A null parse result keeps the previous BaseApplication.userConfig.
                        if (model != null) {
                            BaseApplication.userConfig = model;
                        }

                    }

                    EventBus.getDefault().post("load_data_finish");
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    LogUtils.a("error====" + volleyError.getMessage());
                }
            });
            request.setShouldCache(false);
            mQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread for up to timeOut ms. Volley delivers results on the main thread,
     * so calling this there would only wait out the timeout. Every failure, including a timeout,
     * is printed, and the stored config stays unchanged.
     */
    public static void loadUserConfigJsonData() {
        try {

            RequestFuture<String> future = RequestFuture.newFuture();

            StringRequest request = new StringRequest(Request.Method.POST,
                    "https://cdn.config-host.example/appConfig.json", future, future) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    String mac = Utils.getMacAddress() + "," + Utils.getWifiAddress();
                    LogUtils.i("mac : " + mac);

                    params.put("hkey", "123456");
                    params.put("hmac", mac);
                    return params;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    String mac = Utils.getMacAddress() + "," + Utils.getWifiAddress();
                    params.put("hkey", "123456");
                    params.put("hmac", mac);
                    return params;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    String parsed;
                    try {
                        parsed = new String(response.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        parsed = new String(response.data);
                    }
                    return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                }
            };
            mQueue.add(request);
            String s = future.get(timeOut, TimeUnit.MILLISECONDS);
            // Unlike loadData, drops the first character before decrypting: "Xabc" becomes "abc".
            // An empty body throws here and ends up in the catch.
            String s1 = s.substring(1, s.length());
            String res = RSAEncrypt.decode(SharedActivity.key, s1, SharedActivity.HexStr);

            LogUtils.i("userConfigData : " + res);
            if (!TextUtils.isEmpty(res)) {
                SPUtils.getInstance().put("userConfig", res);

                UserConfigModel model = GsonUtils.fromJson(res, UserConfigModel.class);
                if (model != null) {
                    BaseApplication.userConfig = model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
