package app.navigation;

import generated.GeneratedComponent;
import managers.ActivityRetainedLifecycle;
import managers.ServiceLifecycle;

/**
 * Root component type that injects the application and builds retained and service components.
 */
public abstract class ApplicationComponent implements AppInjector, ActivityRetainedLifecycle.ActivityRetainedComponentBuilder, ServiceLifecycle.ServiceComponentBuilder, GeneratedComponent {
}
