package app.navigation;

import android.app.Service;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Wraps the application component for code that builds service components.
 */
public final class ServiceAppHolder implements ServiceComponentBuilder {
    public final ApplicationComponent2 appComponent;

    public ServiceAppHolder(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
    }

    /**
     * The service is not kept: each injection reads only the application component's providers.
     */
    @Override
    public final ServiceAppHolder service(Service service) {
        return this;
    }

    @Override
    public final ServiceInjector build() {
        return new ServiceInjector(this.appComponent);
    }
}
