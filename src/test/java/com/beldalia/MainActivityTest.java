/*
 * Launches MainActivity under Robolectric for order ORD1 and reads the TextView it shows: once
 * against a stub server that already reports the order paid, and once with no active network.
 */
package com.beldalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @After
    public void destroy() {
        // Destroying the activity stops its polling, and clearing the property keeps this test's
        // server URL out of later tests.
        controller.pause().stop().destroy();
        System.clearProperty("upi.base_url");
    }

    private TextView launch() {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("order_id", "ORD1")).setup();
        return Launch.screen(controller.get());
    }

    @Test
    public void paidOrderEndsOnSuccess() throws Exception {
        PaymentServer server = new PaymentServer(0);
        try {
            server.addOrder("ORD1", 250);
            server.setStatus("ORD1", "SUCCESS");
            // Set before launch, because onCreate starts the first check and the polling right
            // away.
            System.setProperty("upi.base_url", server.url());
            TextView screen = launch();
            // Results arrive through the main looper, so the test idles it until the text appears.
            UpiPaymentCheckerTest.idleMainLooperUntil(() -> screen.getText().toString().startsWith("SUCCESS"));
            // The activity shows the status, a space and the double amount, so 250 reads as 250.0.
            assertEquals("SUCCESS 250.0", screen.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void offlineShowsNoInternet() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // No idling is needed: the offline branch sets the text synchronously in onCreate and
        // returns before any checker exists.
        assertEquals(MainActivity.NO_INTERNET, launch().getText().toString());
    }
}
