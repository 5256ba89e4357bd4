/*
 * Adapts a MaintenanceActivity to a plain composable function type by forwarding each invocation
 * to its RenderContent.
 */
package maintenance.ui

import androidx.compose.runtime.Composable
import com.zendaren.android.maintenance.MaintenanceActivity

class MaintenanceContent(private val activity: MaintenanceActivity) : @Composable () -> Unit {
    /**
     * This lambda captures the activity, so the activity stays referenced for as long as this
     * object is held.
     */
    private val composableRef: @Composable () -> Unit = { activity.RenderContent() }

    @Composable
    override fun invoke() {
        return composableRef()
    }
}
