package telvifen.rrs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

import standin.backend.StandInServer;

/**
 * Shared test helpers: a fresh stand-in backend per test (the app's "rrs.server" setting points at
 * it), and a wait that idles the main looper until the app has what the test waits for.
 */
public class TestSupport extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(0);
        System.setProperty("rrs.server", server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(10);
        }
    }
}
