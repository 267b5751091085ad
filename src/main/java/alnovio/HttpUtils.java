/*
 * Low-level HTTP helpers: header dumping for logs, query-string building, and opening an input
 * stream for a URL with 5-second connect and read timeouts. openConnectionStream tries
 * HttpURLConnection first. If the server answers with a Location header, it drops that connection
 * and fetches the same URI through fetchStream, which uses Apache's DefaultHttpClient. Both paths
 * return null instead of a stream unless the status is 200.
 */
package alnovio;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils
{

     
    /**
     *  Returns a string containing all HTTP headers
     * @param response
     * @return
     */
    public static String headersToString(HttpResponse response) {
        if (response == null) return "";
        Header[] headers = response.getAllHeaders();
        if (headers == null)
            return "";
        else {
            // Output is "Headers" followed by one "name=value" line per header; a null response or
            // header array gives an empty string.
            StringBuilder buffer = new StringBuilder().append("Headers").append("\n");
            for (Header h : headers) {
                buffer.append(h.getName() + "=" + h.getValue()).append("\n");
            }
            return buffer.toString();
        }
    }
    
    public static String appendQueryParam(String url, String key, String value) {
        String newUrl = null;
    
        if (url != null && key != null && value != null) {
            Uri u = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build();
            newUrl = u.toString();
        } else {
            newUrl = url;
        }
        return newUrl;
    }
    
    public static InputStream openConnectionStream(HttpURLConnection conn, String stringUri) throws IOException {
        InputStream stream = null;
        Uri uri = Uri.parse(stringUri);
        // The conn argument is overwritten with a new connection, so the caller's variable never
        // refers to it.
        conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        conn.setRequestProperty("Accept-Encoding", "identity");
    
        // Set timeouts
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
    
        // isRedirect reads a response header, which performs the request, so the response code
        // below comes from that same exchange.
        if (isRedirect(conn)) {
            conn.disconnect();
            stream = fetchStream(stringUri);
    
        } else {
            if (conn.getResponseCode() != HttpStatus.SC_OK) {
                // A non-200 reply closes the connection and leaves the result null.
                conn.disconnect();
            } else {
                stream = conn.getInputStream();
            }
        }
        return stream;
    }
    
    
    public static InputStream fetchStream(String stringUri) throws IOException {
    
      
        DefaultHttpClient  client = new DefaultHttpClient();
        final HttpParams httpParam = client.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParam, 5000);
        HttpConnectionParams.setSoTimeout(httpParam, 5000);
        client.setParams(httpParam);
        Uri uri = Uri.parse(stringUri);
        HttpGet  get = new HttpGet(uri.toString());
        HttpResponse response =  client.execute(get);
        InputStream stream = null;
        StatusLine status = response.getStatusLine();
        // Any status other than 200 yields null; the caller must close the returned content
        // stream.
        if (status != null && status.getStatusCode() == HttpStatus.SC_OK) {
            stream = response.getEntity().getContent();
        } else {
            client.getConnectionManager().shutdown();
        }
        return stream;
    }
    
    
    private static boolean isRedirect(HttpURLConnection conn) {
        boolean redirectNeeded = false;
        // Automatic redirects are turned off before the header is read, so a 3xx reply exposes its
        // Location header instead of being followed.
        conn.setInstanceFollowRedirects(false);
        String newLocation = conn.getHeaderField("Location");
        // A Location header that is blank after trimming does not count as a redirect.
        if (newLocation != null && !TextUtils.isEmpty(newLocation.trim())) {
            redirectNeeded = true;
        }
        Logger.debug("HttpUtils", "redirectNeeded=" + redirectNeeded + " url: " + conn.getURL());
        return redirectNeeded;
    }
}
