package app.navigation;

/**
 * Carries the application and retained components together so activity-scoped objects can be built
 * from both.
 */
public final class ComponentPair {
    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ComponentPair(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }
}
