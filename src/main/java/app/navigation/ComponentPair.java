/*
 * Activity-component builder that carries the application and retained components. Each build
 * creates a new MainActivityComponent from them.
 */
package app.navigation;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ComponentPair implements ActivityComponentBuilder {
    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ComponentPair(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }

    /**
     * The activity itself is not kept: nothing in the activity component is built from it.
     */
    @Override
    public final ComponentPair activity(Activity activity) {
        return this;
    }

    @Override
    public final ActivityComponent build() {
        // The new component reaches app-wide bindings through appComponent. It passes both
        // components on to every ViewModelCImpl it creates for view-model construction.
        return new MainActivityComponent(this.appComponent, this.retainedComponent);
    }
}
