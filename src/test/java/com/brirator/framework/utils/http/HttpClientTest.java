/*
 * Runs HttpClient against a local MockWebServer. Each test queues canned answers, makes calls,
 * reads back with take what the server received and checks the HttpResponse fields, including the
 * code 0 left by timeouts and refused connections.
 */
package com.brirator.framework.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private MockWebServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        // Port 0 lets the system pick a free loopback port, so the server does not clash with
        // other listeners.
        mServer.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    private String url(String path) {
        return mServer.url(path).toString();
    }

    private RecordedRequest take() throws InterruptedException {
        // Waits at most five seconds, then fails the test rather than hanging when the client sent
        // nothing.
        RecordedRequest request = mServer.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request came", request);
        return request;
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // Reads the arguments as key, value pairs; an odd count throws on the missing value.
        // LinkedHashMap keeps insertion order, which the query and form bodies checked below
        // depend on.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void getSendsTheJoinedQueryAndReturnsTheAnswer() throws Exception {
        mServer.enqueue(new MockResponse().setStatus("HTTP/1.1 202 Accepted").setBody("hello")
                .setHeadersDelay(200, TimeUnit.MILLISECONDS));
        mServer.enqueue(new MockResponse());
        HttpClient client = new HttpClient();

        HttpResponse result = client.get(url("/items"), map("k", "1", "x", "2"));
        // The map's pairs are joined in insertion order with "&" after "?".
        assertEquals("/items?k=1&x=2", take().getPath());
        assertEquals(202, result.getCode());
        assertEquals("Accepted", result.getMessage());
        assertEquals("hello", result.getBody());
        // The 200 ms header delay falls inside the measured duration, so it must be at least 100
        // ms.
        assertTrue(result.getDuration() >= 100);

        client.get(url("/items?a=0"), map("k", "1"));
        // When the URL already has a query, the params are appended with "&" instead of a second
        // "?".
        assertEquals("/items?a=0&k=1", take().getPath());
    }

    @Test
    public void postsSendTextFormAndJson() throws Exception {
        for (int i = 0; i < 4; i++) {
            mServer.enqueue(new MockResponse());
        }
        HttpClient client = new HttpClient();
        client.post(url("/"), "hi");
        // A null value is sent as an empty value, giving "a=1&b="; the null map on the next line
        // gives an empty body.
        client.postForm(url("/"), map("a", "1", "b", null));
        client.postForm(url("/"), null);
        client.postJson(url("/"), map("a", "1"));

        RecordedRequest text = take();
        assertEquals("text/plain; charset=utf-8", text.getHeader("Content-Type"));
        assertEquals("hi", text.getBody().readUtf8());
        RecordedRequest form = take();
        assertEquals("application/x-www-form-urlencoded", form.getHeader("Content-Type"));
        assertEquals("a=1&b=", form.getBody().readUtf8());
        assertEquals("", take().getBody().readUtf8());
        RecordedRequest json = take();
        assertEquals("application/json; charset=utf-8", json.getHeader("Content-Type"));
        assertEquals("{\"a\":\"1\"}", json.getBody().readUtf8());
    }

    @Test
    public void asyncAnswerComesOnTheMainLooper() throws Exception {
        mServer.enqueue(new MockResponse().setBody("async"));
        // One-element arrays let the anonymous callback store results that the test can read
        // afterwards.
        final HttpResponse[] answer = new HttpResponse[1];
        final boolean[] onMain = new boolean[1];
        new HttpClient().getAsync(url("/"), new HttpClient.HttpCallback() {
            @Override
            public void onRequestFinish(HttpResponse response) {
                answer[0] = response;
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // Polls up to 100 times, 50 ms apart, for about five seconds. Each round idles the main
        // looper, because the callback is delivered there and Robolectric runs posted work only
        // when the looper is idled.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("async", answer[0].getBody());
        assertTrue(onMain[0]);
    }

    @Test
    public void timeoutOrNoServerGivesNoCode() throws Exception {
        mServer.enqueue(new MockResponse().setBody("late").setHeadersDelay(3, TimeUnit.SECONDS));
        HttpOptions options = new HttpOptions();
        // A one-second read timeout against a three-second header delay, so the call gives up
        // before any answer: code 0, null body.
        options.readTimeout = 1;
        HttpResponse late = new HttpClient(options).get(url("/"));
        assertEquals(0, late.getCode());
        assertNull(late.getBody());

        // Binding port 0 and then closing the socket leaves a port with no listener, so the
        // connection is refused and the code stays 0.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String nobody = "http://localhost:" + socket.getLocalPort() + "/";
        socket.close();
        assertEquals(0, new HttpClient().get(nobody).getCode());
    }
}
