// Stand-in for the config server that HttpHelper loads the user config from
// (https://cdn.config-host.example/appConfig.json), which can't be had here. It serves a plain config JSON
// file that it is given, encrypted the way RSAEncrypt.decode reads it: RSA with the private half of the key
// pair below (SharedActivity.key is the public half), in blocks, hex-encoded with SharedActivity.HexStr.
// GET answers the data as it is (loadData); POST needs hkey and hmac as headers and params and answers one
// leading character before the data (loadUserConfigJsonData).
// Run: java -cp target/classes configserver.ConfigServer CONFIG.json [PORT] [KEYSTORE.p12]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ConfigServer {

    // Private half of the config key pair (PKCS#8, Base64)
    static final String PRIVATE_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBAM+xLzVK+jaMqe/aAjX3py125JkZ/KJURze2NQJY/QcBkQQT9Q/KPdZcSElJ8JhawO7VCkho76Am4Lz0MbIcFsrxfjLMB5oYyaurG5uQ/j8DGm6uOTMbuGRwQiOBP09kYHWIqDrkJnuj0ASBO/NV2jS5fgXg5JxDrKhlYMvZLZeZAgMBAAECgYEAl/A/YPVg5tcw2s7aHzD1lEUOJxLjxr1w/EjHrtf7A00aEamn9c02P8Ny/mqhIFQEILSpuR9LbhYDAziBwpLZ+HwTcvteyjjDN/62tgYuJb+E4vU7M9G1Bs+NUbdzo5RM6xlGxETHobKEV0WQa4qioZYj5L465pC2scM9C3tZeoECQQDq58ggT0Vb43t55F7+NsH2bhYoD51V6CoQORR69gTh1hL3TyGxxbVp0bc06N53/Vlg3pYo87DkJgmZAtHijPstAkEA4lfMoEM3GFN+6I/ZGmyx5vuzKD0Z02947iyBsWFIE03b5GvzEyGlwCI3i5bd38ty24UFr1BzXPo9m6JJdOnhnQJAJ6gpqQq48uJcnh9nyhMEe83p/6ljLnWbZFG+m2OdP2McoJPDZHe0QMEe5NfLdwZWaHwrbY52do3VYPeQ52ZVoQJBAJbhXkeK5uQxbIzMrzV9NY47RO9S469dRKjIRGAg8DHmGeoHx85+BIayiIJlvFudvF/3KZX3NB/LtFvV78+exMUCQQDgG8PFboNmx5dBQvuL4gTOE7QGaiyvbmt8Win/RErSy+K9WBC0ewknx0I7x7LNjlVUdpcaV51MESQavo4Q+Y78";
    static final String HEX_DIGITS = "0123456789ABCDEF";

    public static HttpsServer start(int port, Path configJson, String keyStorePath, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/appConfig.json", exchange -> {
            try {
                String data = encrypt(new String(Files.readAllBytes(configJson), StandardCharsets.UTF_8));
                if ("POST".equals(exchange.getRequestMethod())) {
                    Map<String, String> params = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    if (exchange.getRequestHeaders().getFirst("hkey") == null || exchange.getRequestHeaders().getFirst("hmac") == null
                            || !params.containsKey("hkey") || !params.containsKey("hmac")) {
                        send(exchange, 400, "hkey and hmac are required");
                        return;
                    }
                    data = "1" + data;
                }
                send(exchange, 200, data);
            } catch (Exception e) {
                send(exchange, 500, String.valueOf(e));
            }
        });
        server.start();
        return server;
    }

    // RSA with the private key, in blocks of the key size less PKCS#1 padding, as hex
    static String encrypt(String plain) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] bytes = plain.getBytes(StandardCharsets.UTF_8);
        StringBuilder hex = new StringBuilder();
        int block = 128 - 11;
        for (int offset = 0; offset < bytes.length; offset += block) {
            for (byte b : cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset))) {
                hex.append(HEX_DIGITS.charAt((b >> 4) & 0xF)).append(HEX_DIGITS.charAt(b & 0xF));
            }
        }
        return hex.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        String keyStore = args.length > 2 ? args[2] : "target/config-host.p12";
        start(port, Paths.get(args[0]), keyStore, "changeit");
        System.out.println("Config server stand-in on https://127.0.0.1:" + port + "/appConfig.json");
    }
}
