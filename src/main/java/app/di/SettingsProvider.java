/*
 * Supplies the settings ComponentProvider held by a ComponentHolder through the Factory interface.
 */
package app.di;

import java.util.Objects;

import inject.ComponentProvider;
import provision.Factory;
import settings.SettingsComponent;

public final class SettingsProvider implements Factory {
    public final ComponentHolder componentHolder;


    public SettingsProvider(ComponentHolder componentHolder) {
        this.componentHolder = componentHolder;
    }

    @Override
    public Object get() {
        // The provider object itself is returned, not a SettingsComponent built from it, so
        // callers decide when to obtain the component.
        ComponentProvider<SettingsComponent> settingsProvider = componentHolder.settingsProvider;
        Objects.requireNonNull(settingsProvider, "Cannot return null from a non-@Nullable @Provides method");
        return settingsProvider;
    }
}
