/*
 * Turns a hex string of RSA ciphertext back into UTF-8 text with a Base64 X.509 public key,
 * converting each hex pair to a byte and decrypting one key-sized block at a time.
 */
package com.aldaza.apphelper.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    /**
     * 用公钥解密配置服务器的应答：data 为十六进制密文 (hexStr 给出 0-15 的字符)，按密钥长度分块解密。
     * 解密失败返回 ""。
     */
    public static String decode(String key, String data, String hexStr) {
        try {
            RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            String hex = data.trim();
            // Two characters per byte, so an odd trailing character is ignored.
            byte[] encrypted = new byte[hex.length() / 2];
            for (int i = 0; i < encrypted.length; i++) {
                // Characters are looked up in hexStr exactly, so with an uppercase hexStr a
                // lowercase digit gives -1 and the method returns an empty string.
                int high = hexStr.indexOf(hex.charAt(2 * i));
                int low = hexStr.indexOf(hex.charAt(2 * i + 1));
                if (high < 0 || low < 0) {
                    return "";
                }
                // With the digits 0-9 and A-F as hexStr, "A3" gives high 10 and low 3, so the byte
                // is 10 * 16 + 3 = 163.
                encrypted[i] = (byte) (high << 4 | low);
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            // Block size is the modulus length in bytes: a 1024-bit key gives (1024 + 7) / 8 =
            // 128, so 256 ciphertext bytes decrypt as two blocks.
            int blockSize = (publicKey.getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < encrypted.length; offset += blockSize) {
                out.write(cipher.doFinal(encrypted, offset, Math.min(blockSize, encrypted.length - offset)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
