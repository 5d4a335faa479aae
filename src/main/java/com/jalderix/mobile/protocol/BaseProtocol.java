package com.jalderix.mobile.protocol;

import android.os.Handler;
import android.os.Looper;

import com.call.yikala.R;
import com.deyx.framework.network.http.IProviderCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jalderix.mobile.app.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shared part of the protocols: send() posts the params to the protocol's path on the app's
 * server (the string server_url) on a background thread, parses the JSON answer into the pojo
 * class and calls back on the main thread. The callback may be null.
 */
public abstract class BaseProtocol<T> {
    /** The server cannot be reached; there is no server message then. */
    public static final int CODE_NET_ERROR = -6;
    /** The server's answer is not the JSON expected. */
    public static final int CODE_BAD_ANSWER = -1;

    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    private final String path;
    private final Class<T> pojoClass;
    private final IProviderCallback<T> callback;

    protected BaseProtocol(String path, Class<T> pojoClass, IProviderCallback<T> callback) {
        this.path = path;
        this.pojoClass = pojoClass;
        this.callback = callback;
    }

    public void send() {
        final String url = App.getContext().getString(R.string.server_url) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    success(new Gson().fromJson(post(url), pojoClass));
                } catch (IOException e) {
                    failed(CODE_NET_ERROR, null, e);
                } catch (JsonParseException e) {
                    failed(CODE_BAD_ANSWER, e.getMessage(), e);
                }
            }
        }).start();
    }

    /** Keeps what the app needs of an answer; runs on the main thread before the callback. */
    protected void onResult(T pojo) {
    }

    private void success(final T pojo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onResult(pojo);
                if (callback != null) {
                    callback.onSuccess(pojo);
                }
            }
        });
    }

    private void failed(final int code, final String msg, final Object exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailed(code, msg, exception);
                }
            }
        });
    }

    private String post(String url) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
