/*
 * Reads ints from utilcode's default SPUtils preferences file, returning defValue when the key is
 * absent.
 */
package com.aldaza.apphelper.utils;

import com.blankj.utilcode.util.SPUtils;

public class PreferencesUtil {

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }
}
