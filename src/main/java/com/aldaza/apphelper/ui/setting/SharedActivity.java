package com.aldaza.apphelper.ui.setting;

/**
 * Keys of the config server's answer: HttpHelper hands them to RSAEncrypt.decode.
 */
public class SharedActivity {

    // 配置服务器的 RSA 公钥 (X.509, Base64)
    public static String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDPsS81Svo2jKnv2gI196ctduSZGfyiVEc3tjUCWP0HAZEEE/UPyj3WXEhJSfCYWsDu1QpIaO+gJuC89DGyHBbK8X4yzAeaGMmrqxubkP4/AxpurjkzG7hkcEIjgT9PZGB1iKg65CZ7o9AEgTvzVdo0uX4F4OScQ6yoZWDL2S2XmQIDAQAB";
    // 密文的十六进制字符
    public static String HexStr = "0123456789ABCDEF";
}
