// Stand-in for Cloud Functions: the app's callables run here. generateOrder makes a payment-gateway
// order from {amount (smallest currency unit), currency, receiptId}: a Map with the new order's id,
// amount, currency, receipt and status "created".
package com.google.firebase.functions;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {
    private static FirebaseFunctions instance;
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    Object run(String name, Object data) {
        if (!"generateOrder".equals(name)) {
            throw new UnsupportedOperationException("NOT_FOUND: no function " + name);
        }
        Map<?, ?> request = (Map<?, ?>) data;
        long amount = Long.parseLong(String.valueOf(request.get("amount")));
        if (amount <= 0) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: amount must be positive");
        }
        StringBuilder id = new StringBuilder("order_");
        for (int i = 0; i < 14; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        Map<String, Object> order = new HashMap<>();
        order.put("id", id.toString());
        order.put("entity", "order");
        order.put("amount", amount);
        order.put("amount_paid", 0L);
        order.put("amount_due", amount);
        order.put("currency", request.get("currency"));
        order.put("receipt", request.get("receiptId"));
        order.put("status", "created");
        order.put("created_at", System.currentTimeMillis() / 1000L);
        return order;
    }
}
