/*
 * Supplies the user ComponentProvider held by a ComponentHolder through the Factory interface.
 */
package app.di;

import java.util.Objects;

import inject.ComponentProvider;
import provision.Factory;
import user.UserComponent;

public final class UserProvider implements Factory {
    public final ComponentHolder componentHolder;


    public UserProvider(ComponentHolder componentHolder) {
        this.componentHolder = componentHolder;
    }

    @Override
    public Object get() {
        // Returns the provider object itself, not a UserComponent, and throws NullPointerException
        // with the fixed message if it is null.
        ComponentProvider<UserComponent> userProvider = componentHolder.userProvider;
        Objects.requireNonNull(userProvider, "Cannot return null from a non-@Nullable @Provides method");
        return userProvider;
    }
}
