// Stand-in for Firebase Cloud Messaging: a received message; a() is its data map.
package com.google.firebase.messaging;

import java.util.Map;

public class b {
    private final Map<String, String> data;

    public b(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> a() {
        return data;
    }
}
