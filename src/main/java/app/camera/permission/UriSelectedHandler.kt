package app.camera.permission

import android.net.Uri
import androidx.compose.runtime.MutableState
import capture.ClosableResource

/**
 * Single-arg handler: passes the uri to [handler], then closes and resets [resource].
 */
class UriSelectedHandler(
    private val handler: UriSelectedHandler2,
    private val resource: MutableState<ClosableResource?>
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // The handler runs while the resource is still open. The resource is closed only
        // afterwards.
        handler.invoke(uri)
        resource.value?.close()
        resource.value = null
    }
}
