package app.navigation;

/**
 * Wraps the application component so it can be passed around as one object.
 */
public final class AppComponentHolder {
    public final ApplicationComponent2 appComponent;

    public AppComponentHolder(ApplicationComponent2 applicationComponent2) {
        this.appComponent = applicationComponent2;
    }
}
