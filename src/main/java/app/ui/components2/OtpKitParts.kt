/*
 * Adapts call shapes used by the OTP gate onto other overloads in this kit and onto Material by
 * renaming parameters. Both SheetScaffold functions forward the bottom slot as bottomBar, the type
 * as sheetType and the dismissal as onClose. IconLabelButton inverts loading into enabled, and
 * TextActionButton uses onClickLabelRes as its text. The remaining functions wrap Spacer, Icon,
 * Text and the current Material theme.
 */
package app.ui.components2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

// The kit under the names and parameters that the OTP gate (app/otp) calls.

/** A sheet whose bottom slot is [dismissButton]. */
@Composable
fun SheetScaffold(onDismissRequest: () -> Unit, dismissButton: @Composable () -> Unit, type: ModalSheetType, content: @Composable (PaddingValues) -> Unit) =
    SheetScaffold(bottomBar = dismissButton, sheetType = type, onClose = onDismissRequest, content = content)

/**
 * This differs from the overload above only in parameter names. The named sheetType and onClose
 * arguments match neither local overload, so neither call can resolve back to itself.
 */
@Composable
fun SheetScaffold(bottomBar: @Composable () -> Unit, type: ModalSheetType, onDismiss: () -> Unit, content: @Composable (PaddingValues) -> Unit) =
    SheetScaffold(bottomBar = bottomBar, sheetType = type, onClose = onDismiss, content = content)

/** The outlined button with [label]; [loading] disables it. */
@Composable
fun IconLabelButton(modifier: Modifier, label: String, onClick: () -> Unit, loading: Boolean) =
    IconLabelButton(text = label, modifier = modifier, enabled = !loading, onClick = onClick)

/** The ghost button whose text is [onClickLabelRes]. */
@Composable
fun TextActionButton(onClickLabelRes: String, onClick: () -> Unit) =
    TextActionButton(modifier = Modifier, text = onClickLabelRes, onClick = onClick)

/**
 * The spacer's size comes only from modifier, so a bare Modifier gives zero size.
 */
@Composable
fun ColumnSpacer(modifier: Modifier) = Spacer(modifier)

/**
 * A tint is always passed; Color.Unspecified draws the vector in its own colours.
 */
@Composable
fun IconComponent(vectorId: ImageVector, contentDescription: String?, tint: Color) = Icon(vectorId, contentDescription, tint = tint)

/**
 * The defaults equal Text's own, so omitted arguments leave Text unchanged; a null fontWeight
 * keeps the style's weight.
 */
@Composable
fun TextComposable(
    text: String,
    style: TextStyle,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    fontWeight: FontWeight? = null,
) = Text(text, fontWeight = fontWeight, overflow = overflow, maxLines = maxLines, style = style)

/**
 * Lets this package write IconCache for icons.IconCacheF.
 */
typealias IconCache = icons.IconCacheF

/** The theme's text styles. */
object TypographyLocal {
    /**
     * The getter is composable, so it can only be read during composition, where it yields the
     * nearest enclosing theme's typography.
     */
    val current @Composable get() = MaterialTheme.typography
}

/** The theme's colours. */
object ThemeLocals {
    /**
     * Read during composition, like the typography getter.
     */
    val current @Composable get() = MaterialTheme.colorScheme
}
