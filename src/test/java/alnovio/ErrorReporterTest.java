/*
 * Runs a loopback HTTP server whose /report handler URL-decodes each request body and records it,
 * then checks two paths. A report made on the test thread arrives as one form post carrying the
 * data, exception, thread name, extra, version and user agent fields. With the report address
 * property set to empty, a reported exception produces no post. Posts go into a copy-on-write list
 * because the server's handler thread adds to it while the test thread reads it.
 */
package alnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.telletia.infra.application.BaseApplication;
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

/** Error reports: a form POST to the report address, unless the app's report setting turns reporting off. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {

    private HttpServer http;
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private String url;

    @Before
    public void startReportServer() throws Exception {
        // Port 0 lets the system pick a free port, read back after start to build url, so no fixed
        // port has to be free.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/report", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The whole form body is URL-decoded at once, so the assertions can search for
                // plain field=value text such as Data=table 5.
                posts.add(URLDecoder.decode(new String(in.readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/report";
    }

    @After
    public void stop() {
        http.stop(0);
    }

    @Test
    public void reportFromTheMainThreadIsPostedInTheBackground() throws Exception {
        // Called from the test thread, whose name the form must carry, as the currentThreadName
        // assertion checks.
        ErrorReporter.reportError(url, new IllegalStateException("boom"), "table 5", "attached", "1.2.3", false);
        // Polls up to 100 rounds of 50 ms, idling the main looper each time so work posted there
        // can run, roughly 5 s before the size assertion fails.
        for (int i = 0; i < 100 && posts.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, posts.size());
        String form = posts.get(0);
        assertTrue(form, form.contains("Data=table 5") && form.contains("IllegalStateException: boom"));
        assertTrue(form, form.contains("currentThreadName: " + Thread.currentThread().getName()));
        // BRAND= only checks that the user agent field begins with the device brand entry.
        assertTrue(form, form.contains("Extra=attached") && form.contains("VersionName=1.2.3") && form.contains("UserAgent=BRAND="));
    }

    @Test
    public void nothingIsSentWhenReportingIsOff() throws Exception {
        // An empty report address is the off setting; reportException takes no URL and reads this
        // property instead.
        System.setProperty("poker.report.url", "");
        try {
            BaseApplication.reportException(new RuntimeException("x"));
            ShadowLooper.idleMainLooper();
            // Waits 300 ms of real time, so a post made in the background would have had time to
            // reach the server.
            Thread.sleep(300);
            assertTrue(posts.isEmpty());
        } finally {
            // Cleared in finally, so the off setting does not outlive this test even when the
            // assertion fails.
            System.clearProperty("poker.report.url");
        }
    }
}
