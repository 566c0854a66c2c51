package com.beldalia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start under Robolectric, its host here (surefire's default includes skip it):
 * mvn -q test -Dtest=Launch -Dorder_id=ID -Dupi.base_url=http://127.0.0.1:PORT/api_check_status.php
 * Prints what the screen shows each time it changes, until a final status or the poll's whole span.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    static TextView screen(MainActivity activity) {
        // The activity's content view is a single bare TextView, so it is the only child of
        // android.R.id.content.
        return (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void launch() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("order_id", System.getProperty("order_id"));
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        TextView screen = screen(controller.get());
        // This allows two intervals beyond the polls' span: 5000 * (12 + 2) = 70000 ms.
        long end = System.currentTimeMillis()
                + (long) MainActivity.POLL_INTERVAL_MILLIS * (MainActivity.POLL_ATTEMPTS + 2);
        String shown = "";
        // Case is ignored because statuses are shown as the server sent them, e.g. "failed 80.0";
        // the space after the status keeps error messages from matching.
        while (!shown.matches("(?i)(SUCCESS|FAILED|TIMEOUT) .*") && !shown.equals(MainActivity.NO_INTERNET)
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            // Listener results reach the screen only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            String now = screen.getText().toString();
            if (!now.equals(shown)) {
                System.out.println(now);
                shown = now;
            }
        }
        // destroy runs onDestroy, which stops polling.
        controller.pause().stop().destroy();
    }
}
