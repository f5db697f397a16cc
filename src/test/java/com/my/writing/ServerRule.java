package com.my.writing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import server.StubServer;

/**
 * Starts the stand-in server (stubs/server) on a free port of 127.0.0.1, points AppConfig.baseUrl at it
 * and stops it after the test: {@code @Rule public ServerRule server = new ServerRule();}
 */
public class ServerRule extends ExternalResource {
    private StubServer server;
    private HttpServer fixed;
    private String previousBaseUrl;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0);
        server.start();
        previousBaseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
        if (fixed != null) fixed.stop(0);
        AppConfig.baseUrl = previousBaseUrl;
    }

    public StubServer server() {
        return server;
    }

    /** From now on the app's server answers the path with this body alone, as a server may. */
    public void answer(String path, String body) throws IOException {
        if (fixed == null) {
            fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            fixed.start();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        fixed.createContext("/" + path, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        AppConfig.baseUrl = "http://127.0.0.1:" + fixed.getAddress().getPort() + "/";
    }

    /**
     * Runs the main looper (its clock moving on with real time, so delayed posts run too) until the
     * condition holds; fails after the given seconds.
     */
    public static void await(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + seconds + " s");
            }
            idle(10);
        }
    }

    /** Runs the main looper for about the given time, its clock moving on with it. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
