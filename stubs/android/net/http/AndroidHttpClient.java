// Stand-in for android.net.http.AndroidHttpClient: a legacy class missing from android-all 35.
// Own code, written from the app's caller (LocationUtils). The request goes out over HttpURLConnection
// (httpclient's own connection stack needs org.apache.http.conn.ssl classes that android-all holds in
// an older form) and the reply is handed to the caller's httpclient ResponseHandler. Each request's
// URL first goes through Util.serverUrl, which points it at the local stub server when one is set.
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
        HttpURLConnection connection = (HttpURLConnection) new URL(Util.serverUrl(request.getURI().toString())).openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("User-Agent", userAgent);
            int code = connection.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, connection.getResponseMessage());
            InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (body != null) response.setEntity(new InputStreamEntity(body));
            return responseHandler.handleResponse(response);
        } finally {
            connection.disconnect();
        }
    }

    public void close() {
    }
}
