/*
 * Wraps the component's id-switching provider in DoubleCheck, so each value is created once and
 * then cached.
 */
package app.navigation;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ProviderFactory {
    public static Provider createProvider(ApplicationComponent2 applicationComponent2, int id) {
        return DoubleCheck.provider(new ApplicationComponent2.ComponentProvider<>(applicationComponent2, id));
    }
}
