package com.telletia.infra.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's error reporting posts a reported exception to the report address of the app's setting (poker.report.url). */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportSettingTest {

    private HttpServer http;
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private String base;

    @Before
    public void startReportServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                posts.add(URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        // a sink that fails every post: the connection closes without an answer
        http.createContext("/broken", exchange -> {
            posts.add("broken");
            exchange.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void stop() {
        System.clearProperty("poker.report.url");
        http.stop(0);
    }

    @Test
    public void reportedExceptionIsPostedToTheReportAddress() throws Exception {
        System.setProperty("poker.report.url", base + "/report");
        BaseApplication.reportError(new IllegalStateException("boom"), "table", "5");
        for (int i = 0; i < 100 && posts.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, posts.size());
        String form = posts.get(0);
        assertTrue(form, form.startsWith("Data=table 5") && form.contains("IllegalStateException: boom"));
        assertTrue(form, form.contains("VersionName=" + BaseApplication.getInstance().getVersionName()));
    }

    @Test
    public void noAddressSendsNothingAndAFailedPostIsNotReportedAgain() throws Exception {
        BaseApplication.reportError(new RuntimeException("no address set"));
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertTrue(posts.isEmpty());

        System.setProperty("poker.report.url", base + "/broken");
        Thread worker = new Thread(() -> BaseApplication.reportError(new RuntimeException("x")));
        worker.start();
        worker.join(10000);
        assertEquals("the post's own failure is only logged", 1, posts.size());
    }
}
