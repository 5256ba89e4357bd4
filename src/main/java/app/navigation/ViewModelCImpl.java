package app.navigation;

/**
 * Carries the application and retained components into view-model creation and holds no other
 * state.
 */
public final class ViewModelCImpl {
    public final ApplicationComponent2 appComponent;
    public final ActivityRetainedComponent retainedComponent;

    public ViewModelCImpl(ApplicationComponent2 applicationComponent2, ActivityRetainedComponent activityRetainedComponent) {
        this.appComponent = applicationComponent2;
        this.retainedComponent = activityRetainedComponent;
    }
}
