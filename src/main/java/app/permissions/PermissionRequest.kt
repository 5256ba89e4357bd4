package app.permissions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

/** A request for [permissions] together; calling the result asks, and [onResult] gets the answers. */
@Composable
fun rememberPermissionRequest(permissions: List<String>, onResult: (Map<String, Boolean>) -> Unit): () -> Unit {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), onResult)
    return { launcher.launch(permissions.toTypedArray()) }
}
