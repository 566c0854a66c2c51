/*
 * Drives UpiPaymentChecker against a fresh stub server for each test, which holds ORD1 at 250 and
 * pending unless a test changes it. Each listener callback is appended to results as one string,
 * so the assertions compare the exact sequence of reports after idling the main looper until
 * enough of them arrive. The tests cover a single check, HTTP and connection failures, polling
 * that ends on a final status or runs out of attempts, and a stopped poll.
 */
package com.beldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class UpiPaymentCheckerTest {

    private PaymentServer server;
    /**
     * Touched only from listener callbacks, which run on the main looper that the test thread
     * itself idles.
     */
    private final List<String> results = new ArrayList<>();
    private final UpiPaymentChecker.PaymentStatusListener listener =
            new UpiPaymentChecker.PaymentStatusListener() {
                @Override
                public void onStatusResult(String status, double amount) {
                    results.add(status + " " + amount);
                }

                @Override
                public void onError(String errorMessage) {
                    results.add(errorMessage);
                }
            };

    @Before
    public void startServer() throws Exception {
        server = new PaymentServer(0);
        server.addOrder("ORD1", 250);
        // Points every checker in the test at this server's loopback URL and its randomly chosen
        // port.
        System.setProperty("upi.base_url", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("upi.base_url");
        server.stop();
    }

    /** Idles the main looper, where listeners run, until done or 10 s pass. */
    static void idleMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // The 10 s cap turns a missing callback into a failed assertion instead of a hung test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Robolectric runs posted main-looper tasks only when the looper is idled, so results
            // appear only during this call.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void awaitResults(int count) throws InterruptedException {
        idleMainLooperUntil(() -> results.size() >= count);
    }

    /** The checker's single thread runs this check only after any polling loop queued before it has ended. */
    private void checkAfterPolling(UpiPaymentChecker checker, int count) throws InterruptedException {
        checker.checkStatus("ORD1", listener);
        awaitResults(count);
    }

    @Test
    public void checkStatusReportsHeldOrderAndHttpError() throws Exception {
        UpiPaymentChecker checker = new UpiPaymentChecker();
        checker.checkStatus("ORD1", listener);
        checker.checkStatus("NOPE", listener);
        awaitResults(2);
        // NOPE is unknown to the stub, which answers 404, and the results come back in the same
        // order as the calls.
        assertEquals(Arrays.asList("PENDING 250.0", "HTTP error code: 404"), results);
    }

    @Test
    public void checkStatusReportsUnreachableServerAsException() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket again yields a port with no listener, so the
        // connection itself fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("upi.base_url", "http://127.0.0.1:" + closedPort + "/api_check_status.php");
        new UpiPaymentChecker().checkStatus("ORD1", listener);
        awaitResults(1);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("Exception:"));
    }

    @Test
    public void pollingEndsOnceOnFinalStatusAsSent() throws Exception {
        server.addOrder("ORD2", 80);
        server.setStatus("ORD1", "SUCCESS");
        server.setStatus("ORD2", "failed");
        UpiPaymentChecker first = new UpiPaymentChecker();
        first.startPolling("ORD1", 50, 5, listener);
        // Count 2: the polling reports SUCCESS once and ends, and then the queued check reports it
        // again.
        checkAfterPolling(first, 2);
        UpiPaymentChecker second = new UpiPaymentChecker();
        second.startPolling("ORD2", 50, 5, listener);
        awaitResults(3);
        // The lowercase failed still ends ORD2's polling and is passed on unchanged.
        assertEquals(Arrays.asList("SUCCESS 250.0", "SUCCESS 250.0", "failed 80.0"), results);
    }

    @Test
    public void eachPollingRunOfPendingOrderTimesOut() throws Exception {
        UpiPaymentChecker checker = new UpiPaymentChecker();
        checker.startPolling("ORD1", 50, 2, listener);
        checker.startPolling("ORD1", 50, 2, listener);
        awaitResults(2);
        // Two attempts on a pending order give one TIMEOUT per run, with amount 0.0 rather than
        // the order's 250.
        assertEquals(Arrays.asList("TIMEOUT 0.0", "TIMEOUT 0.0"), results);
    }

    @Test
    public void stopPollingRightAfterStartGivesNoCallback() throws Exception {
        UpiPaymentChecker checker = new UpiPaymentChecker();
        checker.startPolling("ORD1", 50, 5, listener);
        checker.stopPolling();
        checkAfterPolling(checker, 1);
        // Only the later check's PENDING appears, so the stopped poll reported nothing, not even a
        // TIMEOUT.
        assertEquals(Arrays.asList("PENDING 250.0"), results);
    }
}
