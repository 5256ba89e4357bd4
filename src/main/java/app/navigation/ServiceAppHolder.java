package app.navigation;

/**
 * Wraps the application component for code that builds service components.
 */
public final class ServiceAppHolder {
    public final ApplicationComponent2 appComponent;

    public ServiceAppHolder(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
    }
}
