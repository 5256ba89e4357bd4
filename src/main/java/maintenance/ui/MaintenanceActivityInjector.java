package maintenance.ui;

import com.zendaren.android.maintenance.MaintenanceActivity;

/**
 * Implemented by the component that fills the maintenance activity's fields.
 */
public interface MaintenanceActivityInjector {
    void injectMaintenanceActivity(MaintenanceActivity maintenanceActivity);
}
