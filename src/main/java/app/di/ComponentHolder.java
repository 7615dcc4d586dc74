/*
 * Bundles the network client, the database API and the two component providers that the provider
 * classes in this package read from. Every field is final and set only by the constructor, which
 * does no null checks, so a null is caught only when a provider's get() reads it.
 */
package app.di;

import database.DatabaseApi;
import inject.ComponentProvider;
import network.NetworkClient;
import settings.SettingsComponent;
import user.UserComponent;

public final class ComponentHolder {
    public final NetworkClient network;
    public final DatabaseApi database;
    public final ComponentProvider<UserComponent> userProvider;
    public final ComponentProvider<SettingsComponent> settingsProvider;

    public ComponentHolder(NetworkClient network, DatabaseApi database, ComponentProvider<UserComponent> userProvider, ComponentProvider<SettingsComponent> settingsProvider) {
        this.network = network;
        this.database = database;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
    }
}
