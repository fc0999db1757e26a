package com.dorvilin.cyjx.market;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvilin.cyjx.market.standin.MarketServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The stand-in market server on the ports the manifest's settings name, started before the
 * application (so that its start finds the server) unless -Dstart.server=off.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithStandInServer {
    protected static MarketServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!"off".equals(System.getProperty("start.server"))) {
            server = new MarketServer(MarketServer.findDataFile(), MarketServer.DISCOVERY_PORT, MarketServer.BUSINESS_PORT,
                    MarketServer.REPORT_PORT, MarketServer.PUSH_PORT, MarketServer.HTTP_PORT).start();
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    /** Lets the main looper and the app's network threads work for the given time. */
    protected static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
