package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.SheetScaffold

/** The screens' column: a Column with the given arrangement. */
@Composable
fun AppColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) = Column(modifier, verticalArrangement, horizontalAlignment, content)

/** A full-screen page with a title and a close button: the kit's sheet scaffold. */
@Composable
fun ScreenScaffold(title: String, onNavigateUp: () -> Unit, content: @Composable (PaddingValues) -> Unit) =
    SheetScaffold(title = title, onClose = onNavigateUp, content = content)

/** The kit's primary button. */
@Suppress("DEPRECATION")
@Composable
fun PrimaryButton(modifier: Modifier = Modifier, text: String, enabled: Boolean = true, icon: Painter? = null, onClick: () -> Unit) =
    app.ui.components2.PrimaryButton(modifier, text, enabled, icon, onClick)

/** A dialog that asks to confirm [content]: Confirm calls [onConfirm], then it closes. */
@Composable
fun ConfirmationDialog(title: @Composable () -> Unit, onDismiss: () -> Unit, onConfirm: () -> Unit, content: @Composable () -> Unit) =
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onDismiss(); onConfirm() }) { Text(stringResource(R.string.confirm)) } },
        title = title,
        text = content
    )

/** An error's dialog: [title], [message] and the error's own message, closed by [buttonText]. */
@Composable
fun ErrorDialog(title: String, message: String, buttonText: String, error: Throwable?, onDismiss: () -> Unit) =
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(buttonText) } },
        title = { Text(title) },
        text = { Text(listOfNotNull(message, error?.message).joinToString("\n")) }
    )
