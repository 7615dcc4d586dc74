/*
 * Hands out the shared ApiClient singleton through the Factory interface. The holder is checked
 * for null before the lookup, so get() throws when the holder is null even though the client never
 * comes from it.
 */
package app.di;

import java.util.Objects;

import client.ApiClient;
import provision.Factory;

public final class ClientProvider implements Factory {
    public final ComponentHolder componentHolder;


    public ClientProvider(ComponentHolder componentHolder) {
        this.componentHolder = componentHolder;
    }

    @Override
    public Object get() {
        Objects.requireNonNull(componentHolder);
        ApiClient client = ApiClient.getInstance();
        // Fails fast with NullPointerException if the singleton is not available yet, rather than
        // handing null to callers.
        Objects.requireNonNull(client, "Cannot return null from a non-@Nullable @Provides method");
        return client;
    }
}
