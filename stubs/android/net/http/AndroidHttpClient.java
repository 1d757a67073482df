// Stand-in for android.net.http.AndroidHttpClient: a legacy class missing from android-all 35.
// Own code, written from the app's caller (LocationUtils): the request goes over HttpURLConnection and
// its answer is handed to the caller's Apache ResponseHandler (httpclient's own client can't be built
// here: android-all keeps older org.apache.http.conn.ssl classes that its SSL factory clashes with).
// Each request's URL first goes through Util.serverUrl, which points it at the local stub server when one is set.
package android.net.http;

import com.allevio.android.util.Util;

import org.apache.http.HttpVersion;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AndroidHttpClient {
    private final String userAgent;

    private AndroidHttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public <T> T execute(HttpRequestBase request, ResponseHandler<? extends T> responseHandler) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Util.serverUrl(request.getURI().toString())).openConnection();
        try {
            c.setRequestMethod(request.getMethod());
            c.setRequestProperty("User-Agent", userAgent);
            int code = c.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, c.getResponseMessage());
            InputStream body = code < 400 ? c.getInputStream() : c.getErrorStream();
            if (body != null) response.setEntity(new InputStreamEntity(body));
            return responseHandler.handleResponse(response);
        } finally {
            c.disconnect();
        }
    }

    public void close() {
    }
}
