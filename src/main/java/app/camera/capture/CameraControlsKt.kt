/*
 * Builds a camera control row and a wrapper for the camera content. FlashToggle spreads three
 * circular outlined buttons evenly across the full width. These are a flash button, a large
 * shutter-style button whose padding reacts to presses, and a switch button whose icon turns half
 * a circle per tap. The only state it remembers is the press source and a rotation flag; every
 * action goes out through its lambdas. NtpSyncSettings forwards its camera parameters to
 * CameraPermissionContent, supplied as the fallback content of SinglePermissionRationale.
 */
package app.camera.capture

import android.annotation.SuppressLint
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlashAuto
import androidx.compose.material.icons.filled.FlashOff
import androidx.compose.material.icons.filled.FlashOn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.tabs.TLoggerComposables
import app.permission.rationale.SinglePermissionRationale
import androidx.compose.ui.graphics.Color as H0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.camera.core.CameraSelector
import app.media3.MediaFileMetadata
import ntp.NTPDateTime

@Composable
fun FlashToggle(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onToggle: () -> Unit = {},
    enabled: Boolean,
    mode: Int,
    onDisabledClick: () -> Unit = {},
) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically,) {
        // One colour set for all three buttons: a transparent container, and content drawn in the
        // ambient LocalContentColor that the 1 dp borders also use.
        val colors = ButtonDefaults.outlinedButtonColors(
            containerColor = H0_2.Transparent,
            contentColor = LocalContentColor.current,
        )
        // When disabled, a 50 dp Spacer takes the flash button's place. SpaceEvenly still spaces
        // three equal slots, so the centre button does not shift.
        if (enabled){
            OutlinedButton(
                onClick = onDisabledClick,
                modifier = Modifier.size(50.dp),
                shape = CircleShape,
                colors = colors,
                border = BorderStroke(1.dp, LocalContentColor.current),
                contentPadding = PaddingValues(0.dp),
            ) {
                Icon(
                    imageVector = when(mode){
                        1 -> Icons.Filled.FlashOn
                        2 -> Icons.Filled.FlashOff
                        else -> Icons.Filled.FlashAuto
                    },
                    contentDescription = when (mode) {
                        1 -> stringResource(2131886488)
                        2 -> stringResource(2131886487)
                        else -> stringResource(2131886486)
                    },
                )
            }
        }
        else Spacer(Modifier.size(50.dp))

        // The padding collapses while the button is pressed.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // Pressing snaps the padding from 12 dp to 0 at once, and releasing springs it back to 12,
        // so the press shows instantly while the release eases.
        val padding by animateDpAsState(
            targetValue = if (isPressed) 0.dp else 12.dp,
            animationSpec = if (isPressed) snap() else spring(),
        )
        // The content is empty, so the press effect is carried only by the padding. It must use
        // the same interactionSource collected above, or isPressed never changes.
        OutlinedButton(
            onClick = onClick,
            modifier = Modifier.size(80.dp),
            shape = CircleShape,
            colors = colors,
            border = BorderStroke(1.dp, LocalContentColor.current),
            contentPadding = PaddingValues(padding),
            interactionSource = interactionSource,
        ) {}

        // Each tap flips this local flag, moving the icon between 0 and 180 degrees, so two taps
        // return it to 0; no caller value feeds it.
        var rotated by remember { mutableStateOf(false) }
        // The very low stiffness slows the half turn, and a tap mid-animation retargets it from
        // the current angle.
        val rotation by animateFloatAsState(
            targetValue = if (rotated) 180f else 0f,
            animationSpec = spring(stiffness = Spring.StiffnessVeryLow),
        )
        OutlinedButton(
            onClick = {
                rotated = !rotated
                onToggle()
            },
            modifier = Modifier.size(50.dp),
            shape = CircleShape,
            colors = colors,
            border = BorderStroke(1.dp, LocalContentColor.current),
            contentPadding = PaddingValues(0.dp),
        ) {
            Icon(
                imageVector = Icons.Filled.Cameraswitch,
                contentDescription = stringResource(2131886491),
                modifier = Modifier.rotate(rotation),
            )
        }
    }
}

@SuppressLint("MissingPermission")
@Composable
fun NtpSyncSettings(modifier: Modifier = Modifier,
                    enabled: Boolean,
                    correctTimeOptions: CameraSelector,
                    cameraType: Int,
                    onPhotoTaken: (MediaFileMetadata, MediaFileMetadata?) -> Unit,
                    toggleCorrectTime: () -> Unit,
                    toggleCameraType: () -> Unit,
                    onActionComplete: () -> NTPDateTime) {
    val logger = TLoggerComposables.currentTLogger()
    val context = LocalContext.current
    val needs = remember { mutableStateOf(false) }
    // Title, description and image come from resources. The modifier goes to both the wrapper and
    // the inner content. The eight arguments pass by position, and toggleCorrectTime and
    // toggleCameraType share the type () -> Unit. Reordering either signature could therefore swap
    // them silently instead of failing to compile.
    SinglePermissionRationale(modifier = modifier,
        rationaleTitle = stringResource(2131887335),
        rationaleDescription = stringResource(2131887334),
        rationalePainter = painterResource(2131231220),
        fallbackContent = {
        CameraPermissionContent(
            modifier, enabled, correctTimeOptions,
            cameraType,
            onPhotoTaken,
            toggleCorrectTime,
            toggleCameraType,
            onActionComplete
        )
    })
}
