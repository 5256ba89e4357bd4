/*
 * Shows a permission rationale screen until the requested permissions are granted, then swaps in
 * the caller's content. The two entry composables track grant status with Accompanist permission
 * state and a remembered flag that marks that a request has been launched. That flag, together
 * with the rationale flag, decides whether the button asks again or opens the app's system
 * settings page. Both hand all layout to RationaleContent and pass it the click handler that
 * carries that decision.
 */
package app.permission.rationale

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.ui.components2.PrimaryButton
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale

/**
 * Guards the camera permission, whose string is fixed here rather than passed in. While it is
 * denied the rationale is shown, and once it is granted fallbackContent is composed in its place.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SinglePermissionRationale(
    modifier: Modifier,
    rationaleTitle: String,
    rationaleDescription: String,
    rationalePainter: Painter,
    fallbackContent: @Composable () -> Unit
) {
    val rationaleButtonText = stringResource(id = R.string.ok)
    val rationaleButtonIcon = rememberVectorPainter(Icons.Filled.Settings)
    val permissionRequester = rememberPermissionState(permission = "android.permission.CAMERA")
    // Becomes true the first time the button asks for the permission and is never reset, so it
    // records that at least one request was made while this composable stayed in composition.
    var permissionDenied by remember { mutableStateOf(false) }
    // After a request, no rationale to show means the permission was denied permanently
    val shouldOpenSettings = !permissionRequester.status.shouldShowRationale && permissionDenied
    val context = LocalContext.current
    when (permissionRequester.status) {
        is PermissionStatus.Denied -> {
            RationaleContent(
                modifier = modifier,
                rationaleTitle = rationaleTitle,
                rationaleDescription = rationaleDescription,
                rationalePainter = rationalePainter,
                rationaleButtonText = rationaleButtonText,
                rationaleButtonIcon = rationaleButtonIcon,
                secondaryButtonText = null,
                secondaryButtonOnClick = {},
                onClick = {
                    if (shouldOpenSettings) {
                        // Trace: on the first tap both the rationale flag and the denied flag are
                        // false, so the request is launched. After one denial the rationale flag
                        // turns true and a tap requests again. After a permanent denial the
                        // rationale flag is false while the denied flag is true, so the tap opens
                        // this app's details page in system settings.
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            // The package URI scopes the settings screen to this app's own entry.
                            data = Uri.fromParts("package", context.packageName, null)
                        }.also(context::startActivity)
                    } else {
                        // The flag is set before launching, so the recomposition that follows the
                        // result already counts a request as made. shouldOpenSettings is captured
                        // from the last composition, so each tap acts on the state that was last
                        // composed.
                        permissionDenied = true
                        permissionRequester.launchPermissionRequest()
                    }
                }
            )
        }
        PermissionStatus.Granted -> {
            fallbackContent()
        }
    }
}

/**
 * Follows the same flow as SinglePermissionRationale for a caller-supplied list treated as one
 * unit. The rationale stays up while any permission in the list is not granted.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MultiplePermissionsRationale(
    modifier: Modifier,
    permissions: List<String>,
    rationaleTitle: String,
    rationaleDescription: String,
    rationalePainter: Painter,
    fallbackContent: @Composable () -> Unit
) {
    val rationaleButtonText = stringResource(id = R.string.ok)
    val rationaleButtonIcon = rememberVectorPainter(Icons.Filled.Settings)
    val permissionRequester =
        rememberMultiplePermissionsState(permissions = permissions)
    var permissionDenied by remember {
        mutableStateOf(false)
    }
    // After a request, no rationale to show means the permissions were denied permanently
    val shouldOpenSettings = !permissionRequester.shouldShowRationale && permissionDenied
    val context = LocalContext.current
    // A partial grant still lands in the false branch, so the rationale and its button stay
    // visible.
    when (permissionRequester.allPermissionsGranted) {
        false -> {
            RationaleContent(
                modifier = modifier,
                rationaleTitle = rationaleTitle,
                rationaleDescription = rationaleDescription,
                rationalePainter = rationalePainter,
                rationaleButtonText = rationaleButtonText,
                rationaleButtonIcon = rationaleButtonIcon,
                secondaryButtonText = null,
                secondaryButtonOnClick = {},
                onClick = {
                    if (shouldOpenSettings) {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.fromParts("package", context.packageName, null)
                        }.also(context::startActivity)
                    } else {
                        permissionDenied = true
                        // As in the single case, the flag is set before the request. A later state
                        // with no rationale to show then sends the next tap to settings.
                        permissionRequester.launchMultiplePermissionRequest()
                    }
                }
            )
        }
        true -> {
            fallbackContent()
        }
    }
}

/**
 * Stateless layout used by both guards. It stacks a title, a tinted image, a description, a
 * primary action button and an optional text button in a padded, horizontally centered column.
 */
@Composable
fun RationaleContent(
    modifier: Modifier = Modifier,
    rationaleTitle: String,
    rationaleDescription: String,
    rationalePainter: Painter,
    rationaleButtonText: String = stringResource(id = R.string.ok),
    rationaleButtonIcon: Painter? = null,
    secondaryButtonText: String? = null,
    secondaryButtonOnClick: () -> Unit = {},
    onClick: () -> Unit
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = rationaleTitle,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(Modifier.size(24.dp))
        // The image has no content description and is tinted with the theme's primary colour, so a
        // single-colour icon follows the theme.
        Image(
            painter = rationalePainter,
            contentDescription = null,
            modifier = Modifier.size(80.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
        Spacer(Modifier.size(32.dp))
        Text(
            text = rationaleDescription,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(Modifier.size(32.dp))
        PrimaryButton(
            text = rationaleButtonText,
            icon = rationaleButtonIcon,
            onClick = onClick
        )
        // The secondary button and its spacer appear only when secondaryButtonText is non-null.
        // Both callers in this file pass null, so their screens show only the primary button.
        secondaryButtonText?.let {
            Spacer(Modifier.size(16.dp))
            TextButton(
                onClick = secondaryButtonOnClick,
                content = {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            )
        }
    }
}
