package app.navigation;

import generated.GeneratedComponent;
import managers.ActivityComponentManager;
import managers.ActivityRetainedLifecycle;

/**
 * Base type for the retained component that builds view-model and activity components.
 */
public abstract class ViewModelComponent implements ActivityRetainedLifecycle.ViewModelComponentBuilder, ActivityComponentManager.ActivityComponentBuilder, GeneratedComponent {
}
