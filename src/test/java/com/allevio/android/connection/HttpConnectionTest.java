/*
 * Runs the app's HTTP client against throwaway local servers and points the app at them through
 * the rennetra.server system property. The first test submits an e-mail on the login screen twice
 * and checks the alert text each time. One request goes to a server that answers 500, the other to
 * a port with no listener. The second test calls HttpConnection.getResponse directly and checks
 * both the returned body and the Authorization header that the server recorded.
 */
package com.allevio.android.connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.allevio.android.bean.ConnectionRequest;
import com.allevio.android.util.Constants;
import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Base64;

/** Server errors and an unreachable server reach the screen through the API class's onErrorOccur. */
public class HttpConnectionTest extends AppTest {

    /**
     * Dismissing the alert before returning means the next call's shownAlert waits for a new alert
     * instead of finding this one still showing.
     */
    private String submitEmailAndReadAlert() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_user_email_tv, "alex.morgan@example.com");
        login.findViewById(R.id.login_submit_btn).performClick();
        AlertDialog alert = shownAlert();
        alert.dismiss();
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void serverErrorAndUnreachableServerShowTheirMessages() throws Exception {
        // Port 0 lets the system pick a free port, and getAddress().getPort() reads it back.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A response length of -1 means no body is sent.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            System.setProperty("rennetra.server", "http://127.0.0.1:" + failing.getAddress().getPort());
            // A 500 reply is expected to map to the unknown-error message, not the server-error
            // one.
            assertEquals(string(R.string.unknown_error), submitEmailAndReadAlert());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            failing.stop(0);
        }

        int closedPort;
        // Binding and then closing a socket yields a port that most likely has no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("rennetra.server", "http://127.0.0.1:" + closedPort);
        // A refused connection is expected to map to the network-problem message.
        assertEquals(string(R.string.network_problem), submitEmailAndReadAlert());
    }

    /** A gzip request answered uncompressed is read as it is; Basic credentials use standard Base64. */
    @Test
    public void plainReplyToGzipRequestAndBasicCredentials() throws Exception {
        // A one-element array lets the handler lambda, which runs on the server's thread, hand the
        // header back to the test.
        String[] auth = new String[1];
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            auth[0] = exchange.getRequestHeaders().getFirst("Authorization");
            // Length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        plain.start();
        try {
            System.setProperty("rennetra.server", "http://127.0.0.1:" + plain.getAddress().getPort());
            // Although this URL names another host, the assertions below need the request to reach
            // the local server set through rennetra.server.
            ConnectionRequest request = new ConnectionRequest("https://app.api-host.example/api/v1/x", null, 1);
            request.setHttpMethod(Constants.HttpMethod.GET);
            request.setZipEnable(true);
            request.setUsernamePasswordCredentials(new UsernamePasswordCredentials("me", "??>"));
            // The expected body ends in a newline that the client adds while reading the response.
            assertEquals("{}\n", new HttpConnection().getResponse(request).getResponseString());
            // The expected header is "Basic " followed by standard Base64 of "user:password".
            assertEquals("Basic " + Base64.getEncoder().encodeToString("me:??>".getBytes()), auth[0]);
        } finally {
            plain.stop(0);
        }
    }

    /**
     * Reads a string resource from the Robolectric application so it can be compared with the
     * alert text.
     */
    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
