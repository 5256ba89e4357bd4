/*
 * Builds themed Material 3 buttons from a size and a style, with one central composable that does
 * all the work and a set of thin wrappers that fix particular combinations. StyledButton picks
 * colours from the style, or takes the caller's colours. It makes the disabled colours equal to
 * the enabled ones and dims a disabled button through alpha instead. It turns the size into
 * vertical padding and a minimum height, then draws either an outlined or a filled button around
 * LabelContent. The wrappers only choose arguments; every visual decision lives in StyledButton.
 */
package app.ui.components2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.colors.applyIf

/**
 * Central button builder. The style decides both the default colours and which Material component
 * is drawn. The size decides both the padding and the minimum height, so a wrapper that passes
 * only a size and a style gets a consistent look.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StyledButton(
    text: String,
    size: ButtonSize = ButtonSize.DEFAULT,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fillWidth: Boolean = false,
    colors: ButtonColors = when (style) {
        // The default colours are evaluated only when the caller passes no colours. Passing custom
        // colours replaces this table, but the style still selects OutlinedButton or Button below.
        ButtonStyle.PRIMARY -> ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.onPrimary)
        ButtonStyle.SECONDARY -> ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.onPrimaryContainer)
        // GHOST and OUTLINE_PRIMARY share a transparent container with primary content. The
        // outline variant differs only through the border drawn later from this content colour.
        ButtonStyle.GHOST -> ButtonDefaults.buttonColors(Color.Transparent, MaterialTheme.colorScheme.primary)
        ButtonStyle.ERROR -> ButtonDefaults.buttonColors(MaterialTheme.colorScheme.error, MaterialTheme.colorScheme.onError)
        ButtonStyle.OUTLINE_PRIMARY ->  ButtonDefaults.buttonColors(Color.Transparent, MaterialTheme.colorScheme.primary)
    },
    icon: Painter? = null,
    iconColor: Color? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit,

    ) {

    // Disabled buttons keep their normal colours; they are dimmed via alpha instead.
    val style2 = colors.let {
        // Copying the enabled colours into the disabled slots keeps a disabled button in its own
        // colours. The 0.7 alpha applied to the modifier is then the only visual sign of being
        // disabled.
        it.copy(
            disabledContainerColor = it.containerColor,
            disabledContentColor = it.contentColor
        )
    }

    // With enforcement off, Material 3 no longer enlarges touch targets to its minimum interactive
    // size. This lets SMALL and TINY buttons keep the smaller heights set below.
    CompositionLocalProvider(
       LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // The result is used as top and bottom padding, with a fixed 16dp on each side. For
        // example, SMALL gives PaddingValues(16dp, 8dp, 16dp, 8dp).
        val height = when (size) {
            ButtonSize.DEFAULT -> 12f
            ButtonSize.SMALL -> 8f
            ButtonSize.TINY -> 4f
        }
        val contentPadding = PaddingValues(16.dp, height.dp, 16.dp, height.dp)
        // The caller's modifier comes first, so the fill-width, alpha and minimum-height steps are
        // appended after anything the caller already set.
        val m2 = modifier.applyIf(fillWidth) { fillMaxWidth() }.applyIf(!enabled) { alpha(0.7f) }.let { m ->
            val minHeight = when (size) {
                ButtonSize.DEFAULT -> 48
                ButtonSize.SMALL -> 40
                ButtonSize.TINY -> 32
            }

            m.heightIn(min = minHeight.dp)
        }
        // Only OUTLINE_PRIMARY uses OutlinedButton. Every other style, including GHOST, is a
        // filled Button whose container colour may be transparent.
        when (style) {
            ButtonStyle.OUTLINE_PRIMARY -> {
                // The 1dp border takes the content colour of the adjusted colours, so it matches
                // the label and stays the same colour when disabled.
                OutlinedButton(
                    onClick = onClick,
                    modifier = m2,
                    enabled = enabled,
                    shape = MaterialTheme.shapes.small,
                    colors = style2,
                    border = BorderStroke(width = 1.dp, style2.contentColor),
                    contentPadding = contentPadding) {
                    LabelContent(text, icon, size, iconColor, style2, contentEnabled = contentEnabled)
                }
            }

            else -> {
                // Passing null elevation draws the filled button flat, without the default shadow.
                Button(
                    onClick = onClick,
                    modifier = m2,
                    enabled = enabled,
                    shape = MaterialTheme.shapes.small,
                    colors = style2,
                    elevation = null,
                    contentPadding = contentPadding,
                    content = {
                        LabelContent(
                            text = text,
                            icon = icon,
                            size = size,
                            iconSize = iconColor,
                            labelStyle = style2,
                            contentEnabled = contentEnabled
                        )
                    }
                )
            }
        }

    }
}



/* ---------- public helpers ---------- */

@Composable
fun DefaultPrimaryIconButton(
    text: String,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    enabled: Boolean = true,
    icon: Painter? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text = text,
    size = ButtonSize.DEFAULT,
    style = ButtonStyle.PRIMARY,
    modifier = modifier,
    enabled = enabled,
    fillWidth = fillWidth,
    icon =icon,
    contentEnabled = contentEnabled,
    onClick = onClick,
)

/**
 * Builds colours from the theme's default button colours with only the container and content
 * colours replaced. The disabled colours are overwritten inside StyledButton anyway. The style
 * stays at its PRIMARY default, so a filled Button is drawn, and fillWidth stays false.
 */
@Composable
fun SizedPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentEnabled: Boolean = true,
    containerColor: Color,
    contentColor: Color,
    buttonSize: ButtonSize,
    onClick: () -> Unit
) = StyledButton(
    text = text,
    modifier = modifier,
    enabled = enabled,
    colors = ButtonDefaults.buttonColors().copy(containerColor = containerColor, contentColor = contentColor),
    onClick = onClick,
    size = buttonSize
)

/**
 * The positional arguments follow StyledButton's parameter order: text, size, style, modifier,
 * enabled and fillWidth.
 */
@Composable
fun DefaultSecondaryIconButton(
    text: String,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    enabled: Boolean = true,
    icon: Painter? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.DEFAULT, ButtonStyle.SECONDARY,  modifier, enabled, fillWidth, icon = icon, onClick = onClick, )

/**
 * Unlike most wrappers here, enabled has no default and must be given by every caller.
 */
@Composable
fun SmallSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(text, ButtonSize.SMALL, ButtonStyle.SECONDARY, modifier, onClick = onClick, enabled = enabled)

/**
 * The colors argument is a single nullable Color and is passed on as iconColor.
 */
@Composable
fun TinySecondaryIconButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    colors : Color ? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(text = text, modifier = modifier, onClick = onClick, enabled = enabled, icon = icon, iconColor = colors, size = ButtonSize.TINY, style = ButtonStyle.SECONDARY, contentEnabled = contentEnabled)

/**
 * Always passes enabled = true and fillWidth = false positionally, so this button can never be
 * disabled or stretched through these arguments.
 */
@Composable
fun DefaultOutlinePrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.DEFAULT, ButtonStyle.OUTLINE_PRIMARY, modifier, true, false,
    icon = icon, onClick = onClick
)

/**
 * TINY outline button whose width is left to the modifier, because fillWidth keeps its false
 * default.
 */
@Composable
fun TinyOutlinePrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.TINY, ButtonStyle.OUTLINE_PRIMARY, modifier, enabled, onClick = onClick,
    icon = icon)

/**
 * SMALL ghost button: a transparent filled Button with primary-coloured content and no border.
 */
@Composable
fun SmallGhostIconButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: Painter? = null,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.SMALL, ButtonStyle.GHOST, modifier, enabled = enabled,
    icon =icon,
    onClick = onClick, )

/**
 * Ghost button at DEFAULT size. When disabled it is dimmed only through alpha.
 */
@Composable
fun DefaultGhostButton(
    text: String,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    enabled: Boolean = true,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.DEFAULT, ButtonStyle.GHOST, modifier, enabled,
    fillWidth, onClick = onClick)

/**
 * Uses the theme's error and onError colours for the container and the content.
 */
@Composable
fun DefaultErrorButton(
    text: String,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    enabled: Boolean = true,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.DEFAULT, ButtonStyle.ERROR, modifier, enabled,
    fillWidth, onClick = onClick)

/**
 * Smallest ghost variant, with a 32dp minimum height and 4dp vertical padding.
 */
@Composable
fun TinyGhostButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentEnabled: Boolean = true,
    onClick: () -> Unit
) = StyledButton(
    text, ButtonSize.TINY, ButtonStyle.GHOST, modifier, enabled = enabled, onClick = onClick)
