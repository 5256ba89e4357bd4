package app.ui.components2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** A full-screen dialog for the camera and the player: a close button with [actions] beside it above [content]. */
@Composable
fun MediaDialog(
    onDismissRequest: () -> Unit,
    actions: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = Dialog(onDismissRequest, DialogProperties(usePlatformDefaultWidth = false)) {
    Surface(Modifier.fillMaxSize()) {
        Column {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onDismissRequest) { Icon(Icons.Filled.Close, stringResource(android.R.string.cancel)) }
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) { actions() }
            }
            content()
        }
    }
}

/** The ghost button with a leading [icon], as the media fields' record buttons are. */
@Composable
fun DefaultGhostButton(text: String, fullWidth: Boolean, icon: Painter, onClick: () -> Unit) =
    StyledButton(text, ButtonSize.DEFAULT, ButtonStyle.GHOST, fillWidth = fullWidth, icon = icon, onClick = onClick)

/** The error and ghost buttons under the parameter name that the intro's log-in prompt (app/drafts/StatusContent) gives. */
@Composable
fun DefaultErrorButton(text: String, fillMaxWidth: Boolean, onClick: () -> Unit) = DefaultErrorButton(text, fillWidth = fillMaxWidth, onClick = onClick)

@Composable
fun DefaultGhostButton(text: String, fillMaxWidth: Boolean, onClick: () -> Unit) = DefaultGhostButton(text, fillWidth = fillMaxWidth, onClick = onClick)

/** The outline and shape of a small chip laid over media. */
@Composable
fun chipBorder() = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)

fun chipShape(): Shape = RoundedCornerShape(4.dp)
