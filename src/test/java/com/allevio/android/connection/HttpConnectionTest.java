package com.allevio.android.connection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.rennetra.AppTest;
import com.rennetra.R;
import com.rennetra.activity.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** Server errors and an unreachable server reach the screen through the API class's onErrorOccur. */
public class HttpConnectionTest extends AppTest {

    private String submitEmailAndReadAlert() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.login_user_email_tv, "alex.morgan@example.com");
        login.findViewById(R.id.login_submit_btn).performClick();
        return shadowOf(shownAlert()).getMessage().toString();
    }

    @Test
    public void serverErrorAndUnreachableServerShowTheirMessages() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            System.setProperty("rennetra.server", "http://127.0.0.1:" + failing.getAddress().getPort());
            assertEquals(string(R.string.unknown_error), submitEmailAndReadAlert());
        } finally {
            failing.stop(0);
        }

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("rennetra.server", "http://127.0.0.1:" + closedPort);
        assertEquals(string(R.string.network_problem), submitEmailAndReadAlert());
    }

    private static String string(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
