package net.norlara;

import android.content.Context;
import android.os.Handler;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts feedback as JSON off the UI thread; the URL goes through HttpRequester.route. Any 2xx
 * answer is a success; the callback runs on the context's main thread.
 */
public class FeedbackClient {

    public static void send(final Context context, final String url, final String body, final RequestCallback callback) {
        final Handler handler = new Handler(context.getMainLooper());
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(HttpRequester.route(url)).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (code < 200 || code >= 300) {
                        error = "HTTP " + code;
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        });
    }
}
