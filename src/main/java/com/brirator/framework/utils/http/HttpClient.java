/*
 * Wraps OkHttp in blocking GET and POST calls that return an HttpResponse holding the status code,
 * message, body text and round-trip time. Every POST variant (plain text, form, JSON string or
 * JSON built from a map) builds a RequestBody and goes through the one private post method. Each
 * async variant starts a new thread, runs the blocking call there, and hands the result to the
 * HttpCallback on the UI thread through LyThread.runOnUiThread. The OkHttpClient is built once, at
 * construction, from the timeout values in HttpOptions.
 */
package com.brirator.framework.utils.http;

import com.google.gson.Gson;
import com.brirator.framework.LyThread;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    /**
     * Built once by init and shared by every request this instance makes.
     */
    private OkHttpClient    m_okHttpClient;
    /**
     * Its timeout values are read only in init, so changing the object returned by Options() after
     * construction does not change the client's timeouts.
     */
    private HttpOptions m_options;

    public HttpClient() {
        this.m_options = new HttpOptions();
        init();
    }

    public HttpClient(HttpOptions options) {
        this.m_options = options;
        init();
    }

    /**
     * Appends params to path as key=value pairs, with "?" before the first pair unless path
     * already has one, and "&" before every other pair. For example, "/a" with {x=1, y=2} gives
     * "/a?x=1&y=2", and "/a?k=v" with {x=1} gives "/a?k=v&x=1". Keys and values are appended as
     * given, and pair order follows the map's iteration order. A null map returns path unchanged,
     * and so does an empty map.
     */
    public static String urlJoint(String path, Map<String, String> params){
        if (params != null) {
            StringBuilder query = new StringBuilder(path);
            boolean bFirst = true;
            for (Map.Entry<String ,String > pair : params.entrySet()) {
                if (bFirst == true && path.contains("?") == false) {
                    query.append("?");
                    bFirst = false;
                } else {
                    query.append("&");
                }
                query.append(pair.getKey());
                query.append("=");
                query.append(pair.getValue());

            }
            return query.toString();
        }
        return path;
    }
    private void init() {
        // The timeouts are given to the builder in seconds.
        m_okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(m_options.connectTimeout, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(m_options.readTimeout, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(m_options.writeTimeout, TimeUnit.SECONDS)//设置写入超时时间
                .build();
    }

    public HttpOptions Options() {
        return m_options;
    }

    public HttpResponse get(String path){
        return get(path, null);
    }
    /**
     * Blocks the calling thread until the response arrives. If sending the request or reading the
     * body throws, the exception is caught, and the fields not yet set keep whatever defaults
     * HttpResponse's constructor gives them.
     */
    public HttpResponse get(String path, Map<String, String> params){
        String url = HttpClient.urlJoint(path, params);
        Request request = new Request.Builder().url(url).build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = m_okHttpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // string() reads the whole body into memory.
            result.setBody(response.body().string());
            // Round-trip time in milliseconds, from OkHttp's timestamps for sending the request
            // and receiving the response.
            result.setDuration(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        }catch (Exception e) {

        }
        return result;
    }
    /**
     * Starts one new thread per call, so the blocking get never runs on the caller's thread. The
     * callback is then posted to the UI thread, where it may safely touch views.
     */
    public void getAsync(final String path, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse ret = get(path);
                LyThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(ret);
                    }
                });
            }
        }).start();
    }

    /**
     * Joins the parameters on the caller's thread, then hands the full URL to the single-path
     * getAsync with no extra parameters.
     */
    public void getAsync(final String path, final Map<String, String> params, final HttpCallback callback) {
        String url = HttpClient.urlJoint(path, params);
        getAsync(url, callback);
    }

    /**
     * Sends the string as a text/plain UTF-8 body, not as JSON; postJson sets the JSON media type.
     */
    public HttpResponse post(String path, String json) {
        return post(path, RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), json));
    }

    public void postAsync(final String path, final String param, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse ret = post(path, param);

                LyThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(ret);
                    }
                });
            }
        }).start();

    }

    /**
     * A null map is treated as an empty form. Null values are sent as empty strings, so every key
     * still appears in the form.
     */
    public HttpResponse postForm(String path, Map<String,String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> pair : params.entrySet()) {
            formBuilder.add(pair.getKey(), pair.getValue() == null ? "" : pair.getValue());
        }

        return post(path, formBuilder.build());
    }

    public void postFormAsync(final String path, final Map<String, String> param, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse ret = postForm(path, param);

                LyThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(ret);
                    }
                });
            }
        }).start();
    }

    public HttpResponse postJson(String path, String json) {
        return post(path, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
    }

    /**
     * Gson serializes the map as a flat JSON object, for example {a=1} becomes {"a":"1"}.
     */
    public HttpResponse postJson(String path, Map<String,String> params) {
        return postJson(path, new Gson().toJson(params));
    }

    public void postJsonAsync(final String path, final String param, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse ret = postJson(path, param);

                LyThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(ret);
                    }
                });
            }
        }).start();
    }

    /**
     * Unlike the String overload, Gson serialization of the map happens on the background thread,
     * inside postJson.
     */
    public void postJsonAsync(final String path, final Map<String, String> param, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final HttpResponse ret = postJson(path, param);

                LyThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onRequestFinish(ret);
                    }
                });
            }
        }).start();
    }

    /**
     * Shared by every POST variant and handles the response the same way as get. Unlike get, it
     * does not join any parameters into the URL.
     */
    private HttpResponse post(String path, RequestBody body) {
        Request request = new Request.Builder().url(path).post(body).build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = m_okHttpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
            result.setDuration(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        }catch (Exception e) {

        }
        return result;
    }

    /**
     * Called on the UI thread by every async method, with the HttpResponse built by the matching
     * blocking call.
     */
    public interface HttpCallback {
        void onRequestFinish(HttpResponse response);
    }
}
