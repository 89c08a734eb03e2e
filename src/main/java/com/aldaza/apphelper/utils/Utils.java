/*
 * Reads the MAC address of a named network interface and formats it as colon-separated lowercase
 * hex, and hands out random indexes from one shared Random. Any lookup failure gives an empty
 * string instead of an exception.
 */
package com.aldaza.apphelper.utils;

import java.net.NetworkInterface;
import java.util.Random;

public class Utils {

    private static final Random RANDOM = new Random();

    // 有线网卡的 MAC 地址
    public static String getMacAddress() {
        return getHardwareAddress("eth0");
    }

    // 无线网卡的 MAC 地址
    public static String getWifiAddress() {
        return getHardwareAddress("wlan0");
    }

    // 0 到 n-1 之间的随机下标
    public static int getNum(int n) {
        // Throws IllegalArgumentException when n is zero or negative.
        return RANDOM.nextInt(n);
    }

    private static String getHardwareAddress(String interfaceName) {
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            // A missing interface or one without a hardware address gives null here, which becomes
            // "".
            byte[] address = networkInterface == null ? null : networkInterface.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                // Formatting a Byte with %x treats negative values as unsigned, so byte -85
                // becomes "ab" rather than a minus sign; bytes {0x02, -85} give "02:ab".
                mac.append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
