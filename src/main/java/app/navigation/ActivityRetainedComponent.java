package app.navigation;

import internal.DoubleCheck;
import internal.Provider;
import retained.RetainedLifecycle;
import viewmodel.ViewModelStoreBuilder;

public final class ActivityRetainedComponent extends ViewModelComponent {
    /**
     * Self reference handed to every pair built by getComponentPair.
     */
    public final ActivityRetainedComponent self = this;
    public final ApplicationComponent2 appComponent;
    public final Provider<RetainedLifecycle> viewModelProvider;

    public ActivityRetainedComponent(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
        // Wrapped in DoubleCheck so repeated get calls share one instance.
        this.viewModelProvider = DoubleCheck.provider(new SwitchingProvider<>());
    }

    @Override
    public final RetainedLifecycle getViewModelComponent() {
        return this.viewModelProvider.get();
    }

    @Override
    public final ComponentPair getComponentPair() {
        return new ComponentPair(this.appComponent, this.self);
    }

    public static final class SwitchingProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            // The type parameter is ignored; each call builds a new ViewModelStoreBuilder and
            // casts it to T.
            return (T) new ViewModelStoreBuilder();
        }
    }
}
