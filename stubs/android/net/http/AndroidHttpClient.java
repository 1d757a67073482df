// Stand-in for android.net.http.AndroidHttpClient: a legacy class missing from android-all 35.
// Own code over Apache httpclient 4.5, written from the app's caller (LocationUtils). Each request's URL
// first goes through Util.serverUrl, which points it at the local stub server when one is set.
package android.net.http;

import com.allevio.android.util.Util;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;
import java.net.URI;

public final class AndroidHttpClient {
    private final CloseableHttpClient client;

    private AndroidHttpClient(String userAgent) {
        client = HttpClients.custom().setUserAgent(userAgent).build();
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public <T> T execute(HttpRequestBase request, ResponseHandler<? extends T> responseHandler) throws IOException {
        request.setURI(URI.create(Util.serverUrl(request.getURI().toString())));
        return client.execute(request, responseHandler);
    }

    public void close() {
        try {
            client.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
