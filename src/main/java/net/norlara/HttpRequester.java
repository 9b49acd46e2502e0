package net.norlara;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asynchronous HTTP GET. Every URL the app fetches goes through route(): the system property
 * "wifidoctor.server" (for example http://127.0.0.1:8080), when set, takes the place of the URL's
 * scheme, host and port, so runs and tests reach a server on this machine instead.
 */
public class HttpRequester {
    public static final String SERVER_PROPERTY = "wifidoctor.server";
    private static final HttpRequester INSTANCE = new HttpRequester();

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    public static String route(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int path = url.indexOf('/', start);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * The callback runs on a worker thread.
     */
    public void send(final String url, final ResultCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(route(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                        code = connection.getResponseCode();
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    code = 0;
                }
                callback.onResult(code, body);
            }
        });
    }
}
