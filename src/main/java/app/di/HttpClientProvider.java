/*
 * Supplies the NetworkClient held by a ComponentHolder through the Factory interface, reading the
 * field again on every get() call.
 */
package app.di;

import java.util.Objects;

import network.NetworkClient;
import provision.Factory;

public final class HttpClientProvider implements Factory {
    public final ComponentHolder componentHolder;


    public HttpClientProvider(ComponentHolder componentHolder) {
        this.componentHolder = componentHolder;
    }

    @Override
    public Object get() {
        NetworkClient network = componentHolder.network;
        // A null client ends the call with a NullPointerException carrying this fixed message.
        Objects.requireNonNull(network, "Cannot return null from a non-@Nullable @Provides method");
        return network;
    }
}
