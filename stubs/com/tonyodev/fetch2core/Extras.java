// Stand-in for Fetch2's com.tonyodev.fetch2core.Extras: the key-value pairs a download carries.
package com.tonyodev.fetch2core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Extras {
    private final Map<String, String> data;

    public Extras(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    public Map<String, String> getMap() {
        return Collections.unmodifiableMap(data);
    }
}
