/*
 * Supplies the DatabaseApi held by a ComponentHolder through the Factory interface, reading the
 * field on each call.
 */
package app.di;

import java.util.Objects;

import database.DatabaseApi;
import provision.Factory;

public final class DatabaseProvider implements Factory {
    public final ComponentHolder componentHolder;


    public DatabaseProvider(ComponentHolder componentHolder) {
        this.componentHolder = componentHolder;
    }

    @Override
    public Object get() {
        DatabaseApi database = componentHolder.database;
        // A null database ends the call with a NullPointerException carrying this fixed message.
        Objects.requireNonNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
