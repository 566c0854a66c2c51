/*
 * Stand-in for the payment provider's status API, which can't be had here (a payment service:
 * not rebuilt). It serves GET /api_check_status.php?order_id=ID on loopback: 200 with
 * {"status": ..., "amount": ...} for an order it holds, 404 for one it doesn't. It answers unpaid:
 * every order starts PENDING, and only a test's own call to setStatus changes that.
 *
 * Run by itself: java stubs/PaymentServer.java PORT ID=AMOUNT ...
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PaymentServer {

    private static final String PATH = "/api_check_status.php";

    private final Map<String, Double> amounts = new ConcurrentHashMap<>();
    private final Map<String, String> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PaymentServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::answer);
        server.start();
    }

    public void addOrder(String orderId, double amount) {
        amounts.put(orderId, amount);
        statuses.put(orderId, "PENDING");
    }

    public void setStatus(String orderId, String status) {
        statuses.replace(orderId, status);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String orderId = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("order_id=")) {
                orderId = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
            }
        }
        String status = orderId == null ? null : statuses.get(orderId);
        int code = status == null ? 404 : 200;
        String body = status == null ? "{\"error\":\"unknown order\"}"
                : "{\"status\":\"" + status + "\",\"amount\":" + amounts.get(orderId) + "}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        PaymentServer server = new PaymentServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] order = args[i].split("=", 2);
            server.addOrder(order[0], Double.parseDouble(order[1]));
        }
        System.out.println("Payment stand-in at " + server.url());
    }
}
