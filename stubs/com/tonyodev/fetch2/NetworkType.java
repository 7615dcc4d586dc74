// Stand-in for Fetch2's com.tonyodev.fetch2.NetworkType: the network a request may use (kept, not enforced).
package com.tonyodev.fetch2;

public enum NetworkType {
    GLOBAL_OFF,
    ALL,
    WIFI_ONLY,
    UNMETERED
}
