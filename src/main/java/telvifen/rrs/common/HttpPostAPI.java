/*
 * Runs each request as a form-encoded POST on a new thread and delivers the result through a
 * main-thread Handler. A subclass supplies the parameters, the path and analysisOutput, which
 * parses the body into its own fields. Each start takes a number from requests, and post drops a
 * result that is no longer the latest or that arrives while canceled. Positive codes reach
 * onLoadSuccess; zero or negative ones reach onLoadFail with a message.
 */
package telvifen.rrs.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import hz.toollib.interfaces.WebAPIListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 网络接口基类: POST getURL()+getMethodName() with the params of getInputParam as a form body.
 * The request runs on a worker thread; the listener is called on the main thread.
 */
public abstract class HttpPostAPI {
    /**
     * The server address; the Java system property "rrs.server" points it elsewhere.
     */
    private static final String SERVER = "http://192.168.11.243:8080/";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebAPIListener listener;
    private volatile boolean canceled;
    /**
     * Counts the requests started; only the latest one reports.
     */
    private volatile int requests;
    /**
     * What sendMessage reported during the current parse, or null.
     */
    private Integer messageWhat;
    private String message;

    public HttpPostAPI(Context context) {
        this.context = context;
    }

    protected abstract void getInputParam(HashMap<String, Object> params);

    protected abstract boolean analysisOutput(String result) throws JSONException;

    protected abstract String getMethodName();

    protected String getURL() {
        String base = System.getProperty("rrs.server", SERVER);
        // Adds a missing trailing slash, so a base of abc becomes abc/ before the method path is
        // appended.
        return base.endsWith("/") ? base : base + "/";
    }

    public Context getContext() {
        return context;
    }

    public void setListener(WebAPIListener listener) {
        this.listener = listener;
    }

    /**
     * A canceled request reports nothing; the next doConnectInBackground starts afresh.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * This is read only after analysisOutput returns false. A call made during that parse sets the
     * code and message posted; with no call, -3 is posted.
     */
    protected void sendMessage(int what, String message) {
        this.messageWhat = what;
        this.message = message;
    }

    public void doConnectInBackground() {
        canceled = false;
        final int request = ++requests;
        new Thread() {
            @Override
            public void run() {
                connect(request);
            }
        }.start();
    }

    private void connect(int request) {
        int code;
        String text;
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Any exception from here to the disconnect, including one thrown by getInputParam, is
            // reported as -1 with the network failure message.
            getInputParam(params);
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Pairs follow the HashMap's iteration order, not the order they were put in;
                // String.valueOf turns a null value into the text null.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            String method = getMethodName().trim();
            // Trimming and dropping a leading slash keeps a single slash between base and path, so
            // " /appSign/sign" becomes appSign/sign.
            if (method.startsWith("/")) method = method.substring(1);
            HttpURLConnection conn = (HttpURLConnection) new URL(getURL() + method).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            code = conn.getResponseCode();
            // A status of 400 or above is read from the error stream, which may be null; read then
            // returns an empty body.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            text = read(in);
            conn.disconnect();
        } catch (Exception e) {
            post(request, -1, "网络连接失败");
            return;
        }
        if (code != HttpURLConnection.HTTP_OK) {
            // Any status other than 200 fails with its negated code. A 500 reports -500 with the
            // body, or 服务器异常 when the body is empty, and a 201 also fails.
            post(request, -code, text.isEmpty() ? "服务器异常" : text);
            return;
        }
        // Cleared before each parse, so a message set during an earlier request cannot be reported
        // for this one.
        messageWhat = null;
        boolean ok;
        try {
            ok = analysisOutput(text);
        } catch (JSONException | RuntimeException e) {
            post(request, -2, "数据解析失败");
            return;
        }
        if (ok) {
            post(request, 1, null);
        } else if (messageWhat != null) {
            post(request, messageWhat, message);
        } else {
            post(request, -3, "数据解析失败");
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private void post(final int request, final int what, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the result is delivered, so a cancel or a newer
                // request made while the worker ran still suppresses it.
                if (canceled || request != requests || listener == null) return;
                if (what > 0) {
                    listener.onLoadSuccess(what);
                } else {
                    listener.onLoadFail(what, message);
                }
            }
        });
    }
}
