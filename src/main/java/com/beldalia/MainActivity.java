package com.beldalia;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The launcher: checks the status of the order named by the Intent's extra order_id once, then
 * polls it, and shows each answer.
 */
public class MainActivity extends Activity {

    static final String NO_INTERNET = "No internet connection";
    /** A poll every 5 s, 12 times: about a minute in all. */
    static final int POLL_INTERVAL_MILLIS = 5000;
    static final int POLL_ATTEMPTS = 12;

    private UpiPaymentChecker checker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView statusView = new TextView(this);
        setContentView(statusView);
        // When offline, this returns before a checker is made, so checker stays null, and
        // onDestroy checks for that.
        if (!CheckNetwork.isInternetAvailable(this)) {
            statusView.setText(NO_INTERNET);
            return;
        }
        // getStringExtra gives null when the Intent has no order_id; it is passed on as is.
        String orderId = getIntent().getStringExtra("order_id");
        UpiPaymentChecker.PaymentStatusListener listener = new UpiPaymentChecker.PaymentStatusListener() {
            @Override
            public void onStatusResult(String status, double amount) {
                // The amount is a double, so a paid order of 250 shows as "SUCCESS 250.0".
                statusView.setText(status + " " + amount);
            }

            @Override
            public void onError(String errorMessage) {
                statusView.setText(errorMessage);
            }
        };
        checker = new UpiPaymentChecker();
        checker.checkStatus(orderId, listener);
        checker.startPolling(orderId, POLL_INTERVAL_MILLIS, POLL_ATTEMPTS, listener);
    }

    @Override
    protected void onDestroy() {
        if (checker != null) {
            // Stops polling so no poll outlives the activity.
            checker.stopPolling();
        }
        super.onDestroy();
    }
}
