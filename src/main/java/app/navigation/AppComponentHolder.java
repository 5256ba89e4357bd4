/*
 * Builds ActivityRetainedComponent instances over the one application component it was given.
 * Every build call returns a new instance.
 */
package app.navigation;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class AppComponentHolder implements ActivityRetainedComponentBuilder {
    public final ApplicationComponent2 appComponent;

    public AppComponentHolder(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
    }

    /**
     * The holder is not kept: no retained binding reads the saved state.
     */
    @Override
    public final AppComponentHolder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        return this;
    }

    @Override
    public final ActivityRetainedComponent build() {
        // The full name is needed because the imported ActivityRetainedComponent is the Hilt
        // interface with the same simple name. Each call gives a component with its own lazily
        // created lifecycle.
        return new app.navigation.ActivityRetainedComponent(this.appComponent);
    }
}
