package app.client;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import client.ApiClient;

/**
 * Hands out the app's client: client supplies the one holder, and getValue() is the client.
 */
public final class ClientHolder {
    /**
     * memoize builds the holder once, on the first get, and is thread-safe.
     */
    public static final Supplier<ClientHolder> client = Suppliers.memoize(ClientHolder::new);

    private ClientHolder() {
    }

    public Object getValue() {
        // Nothing is cached here; every call asks ApiClient again.
        return ApiClient.getInstance();
    }
}
