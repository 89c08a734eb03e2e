/*
 * Installs an APK by running pm install -r, which replaces an existing install. It reports success
 * only when the process exits with 0 and its output contains Success.
 */
package com.aldaza.apphelper.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class SystemCtrlUtil {

    // 静默安装 (pm install)，成功返回 true
    public static boolean installSilently(File apkFile) {
        try {
            // Errors are merged into the same stream, so one read loop drains all output.
            Process process = new ProcessBuilder("pm", "install", "-r", apkFile.getAbsolutePath())
                    .redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Output is read to the end before waitFor, so the process does not stall on a full
            // pipe.
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    output.write(buffer, 0, n);
                }
            }
            return process.waitFor() == 0 && output.toString().contains("Success");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
