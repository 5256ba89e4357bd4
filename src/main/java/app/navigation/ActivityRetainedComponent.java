/*
 * Supplies the activity-retained lifecycle and builds activity-component builders. The lifecycle
 * is created lazily through a DoubleCheck provider. Each builder carries the application component
 * and this retained component.
 */
package app.navigation;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponent extends ViewModelComponent {
    /**
     * Self reference handed to every pair built by activityComponentBuilder.
     */
    public final ActivityRetainedComponent self = this;
    public final ApplicationComponent2 appComponent;
    public final Provider<ActivityRetainedLifecycle> viewModelProvider;

    public ActivityRetainedComponent(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
        // DoubleCheck keeps the first value it gets. SwitchingProvider makes a new
        // RetainedLifecycleImpl on every get, but this component hands out the same lifecycle each
        // time.
        this.viewModelProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.viewModelProvider.get();
    }

    @Override
    public final ComponentPair activityComponentBuilder() {
        // Each call returns a new pair. Each build on a pair creates a new activity component that
        // shares this retained component.
        return new ComponentPair(this.appComponent, this.self);
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // The type parameter is ignored; each call builds a new RetainedLifecycleImpl and
            // casts it to T.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
