/*
 * Asks a payment status endpoint about one order and hands back its JSON status and amount, either
 * once or by repeated polling. Both kinds of request run on one shared worker thread, so they run
 * one at a time in the order they were submitted. Every result reaches the listener on the main
 * thread. A volatile flag is set by startPolling and cleared by stopPolling. The polling loop
 * reads that flag before each attempt and again before it reports TIMEOUT.
 */
package com.beldalia;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class UpiPaymentChecker {

    private static final String BASE_URL = "https://payments.example/api_check_status.php";
    /**
     * The system property upi.base_url, read when a checker is created, points it at another server.
     */
    private final String baseUrl = System.getProperty("upi.base_url", BASE_URL);
    /**
     * Because there is a single worker, a checkStatus call made while a polling run is looping
     * waits until that run returns.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks go through this handler so listener code runs on the main looper and may update
     * views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    
    /**
     * It is volatile so the worker thread sees a stopPolling call from another thread at its next
     * loop check.
     */
    private volatile boolean isPolling = false;

    public interface PaymentStatusListener {
        void onStatusResult(String status, double amount);
        void onError(String errorMessage);
    }

    /**
     * Checks status once.
     */
    public void checkStatus(final String orderId, final PaymentStatusListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The order id is appended exactly as given, so order 42 requests
                    // baseUrl?order_id=42.
                    String urlString = baseUrl + "?order_id=" + orderId;
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);

                    // Only status 200 is read; any other code, such as 404, reaches the listener
                    // as onError("HTTP error code: 404").
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuilder response = new StringBuilder();
                        String inputLine;
                        while ((inputLine = in.readLine()) != null) {
                            response.append(inputLine);
                        }
                        in.close();

                        JSONObject json = new JSONObject(response.toString());
                        // Missing fields fall back to defaults, so a body of {} reports status
                        // PENDING with amount 0.0.
                        final String status = json.optString("status", "PENDING");
                        final double amount = json.optDouble("amount", 0.0);

                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStatusResult(status, amount);
                            }
                        });

                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError("HTTP error code: " + responseCode);
                            }
                        });
                    }
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError("Exception: " + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Polls status every 'intervalMillis' milliseconds up to 'maxAttempts'.
     * Stops immediately if the status is 'SUCCESS' or 'FAILED'.
     */
    public void startPolling(final String orderId, final int intervalMillis, final int maxAttempts, final PaymentStatusListener listener) {
        // The flag is set before the run is queued, so a stopPolling call made before the run
        // starts makes its loop exit at once with no callback.
        isPolling = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int attempts = 0;
                // If maxAttempts is 0 or less, the loop body never runs and TIMEOUT is posted at
                // once, provided the flag is still set.
                while (isPolling && attempts < maxAttempts) {
                    attempts++;
                    try {
                        String urlString = baseUrl + "?order_id=" + orderId;
                        URL url = new URL(urlString);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        // Each attempt uses half the one-shot timeouts, so one slow request costs
                        // at most about 10 s plus the interval.
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);

                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            StringBuilder response = new StringBuilder();
                            String inputLine;
                            while ((inputLine = in.readLine()) != null) {
                                response.append(inputLine);
                            }
                            in.close();

                            JSONObject json = new JSONObject(response.toString());
                            final String status = json.optString("status", "PENDING");
                            final double amount = json.optDouble("amount", 0.0);

                            // The match ignores case, so "success" also ends the run; any other
                            // status, PENDING included, is not reported and polling goes on.
                            if ("SUCCESS".equalsIgnoreCase(status) || "FAILED".equalsIgnoreCase(status)) {
                                // The run returns here, so the TIMEOUT branch below cannot also
                                // fire. The shared flag is left to startPolling and stopPolling,
                                // so a run queued behind this one still polls.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onStatusResult(status, amount);
                                    }
                                });
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Errors are ignored; the next attempt retries
                    }

                    try {
                        // The sleep follows every attempt, including the last, so with a 3000 ms
                        // interval and 10 attempts TIMEOUT comes after at least 30 s.
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException e) {
                        // An interrupt ends the run with no callback.
                        return;
                    }
                }

                // Still polling here means no final status arrived within maxAttempts
                if (isPolling) {
                    // If stopPolling cleared the flag during the loop, nothing is posted, so a
                    // stopped run ends without telling the listener.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStatusResult("TIMEOUT", 0.0);
                        }
                    });
                }
            }
        });
    }

    public void stopPolling() {
        // Only the flag changes; a request or sleep already under way finishes before the loop
        // sees it.
        isPolling = false;
    }
}
