/*
 * Abstract activity-component type. It joins the injectors for the three activities with Hilt's
 * activity view-model entry points and ComponentMarker, so the generated component can be cast to
 * any of them.
 */
package app.navigation;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import init.InitActivityInjector;
import maintenance.ui.MaintenanceActivityInjector;

public abstract class MainComponent implements MainActivityInjector, MaintenanceActivityInjector, InitActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, ActivityComponent, GeneratedComponent, ComponentMarker {
}
