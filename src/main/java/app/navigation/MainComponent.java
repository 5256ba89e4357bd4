package app.navigation;

import generated.GeneratedComponent;
import init.InitActivityInjector;
import maintenance.ui.MaintenanceActivityInjector;
import viewmodel.ActivityEntryPoint;
import viewmodel.ViewModelFactoryEntryPoint;

/**
 * Activity-level component type serving the main, maintenance and init activities plus view-model
 * lookups.
 */
public abstract class MainComponent implements MainActivityInjector, MaintenanceActivityInjector, InitActivityInjector, ViewModelFactoryEntryPoint, ActivityEntryPoint, GeneratedComponent, ComponentMarker {
}
