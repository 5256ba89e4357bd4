/*
 * Builds a family of buttons that all end in BaseButton. BaseButton stacks clip, background, an
 * optional border, optional click handling and padding onto one Box, and passes the content color
 * down through LocalContentColor. The colors come from the MaterialTheme color scheme, and the
 * default border comes from the screen-resolution outline. PaddedButton and ToggleButton go
 * through ButtonWithColors, which uses the theme's extraSmall shape and draws the border only
 * while enabled is true. ClickableButton calls BaseButton directly with a fully rounded shape.
 */
package app.ui.components2

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import app.ui.resolution.LocalScreenResolution
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Compose clamps corner sizes to half of the smaller side, so 100.dp on all four corners gives
 * fully rounded ends on any button up to 200.dp tall.
 */
@Composable
fun ClickableButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    val contentColor = getPrimaryTextColor()
    val backgroundColor = getBackgroundColor()
    val buttonShape = CornerSize(100.dp)
    val shape = RoundedCornerShape(buttonShape, buttonShape, buttonShape, buttonShape)
    val border= defaultBorder()

    // Only the brush of the default border is reused here; with a width of 0.dp the stroke draws
    // no visible line.
    BaseButton(
        modifier,
        shape,
        contentColor,
        backgroundColor,
        BorderStroke(0.dp, border.brush),
        content=content,
        onClick=onClick
    )
}

 @Composable fun ButtonWithColors(
    modifier: Modifier = Modifier,
    contentColor: Color,
    backgroundColor: Color,
    border: BorderStroke? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = false,
    padding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
     // A null border falls back to the 1.dp outline from defaultBorder, and a null onClick leaves
     // the button without click handling.
     val resolvedBorder = border ?: defaultBorder()
     // The border is only drawn when the button is enabled
     BaseButton(
        modifier=modifier,
        shape=getButtonShape(),
        backgroundColor=backgroundColor,
        contentColor=contentColor,
        border= if (enabled) resolvedBorder else null,
        content=content,
        onClick=onClick,
        padding=padding
    ) }

@Composable
fun PaddedButton(modifier: Modifier, onClick: () -> Unit, padding: PaddingValues = PaddingValues(0.dp), content: @Composable () -> Unit) {
    // The colors come from the primary pair of the scheme: onPrimary for the content and primary
    // for the fill.
    val buttonText = MaterialTheme.colorScheme.onPrimary
    val background = MaterialTheme.colorScheme.primary
    val border = defaultBorder()
    // Because enabled is passed as false, ButtonWithColors draws no border here, even though one
    // is supplied.
    ButtonWithColors(
        modifier, buttonText, background, border, onClick,false,padding,content
    )
}

@Composable
fun ToggleButton(modifier: Modifier = Modifier,   onClick: (() -> Unit)? = null, enabled: Boolean = false, padding: PaddingValues = PaddingValues(0.dp),content: @Composable () -> Unit) {
    // The arguments are positional, so getBackgroundColor fills contentColor and
    // getPrimaryTextColor fills backgroundColor in ButtonWithColors.
    ButtonWithColors(modifier, getBackgroundColor(), getPrimaryTextColor(), defaultBorder(), onClick, enabled, padding,content)
}


/**
 * The modifier order matters: clipping first keeps the background, border and ripple inside the
 * shape, and clickable comes before padding so that the padded area also takes clicks. The
 * interactionSource default is remembered, so it survives recomposition at the same call site.
 */
@Composable
fun BaseButton(
    modifier: Modifier,
    shape: Shape,
    backgroundColor: Color,
    contentColor: Color,
    border: BorderStroke?,
    enabled: Boolean = true,
    indication: Indication = ripple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)?,
    padding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit
) {
     // Children that read LocalContentColor, such as Icon or Text left at their default colors,
     // pick up contentColor from here.
     CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
            modifier = modifier
                .clip(shape)
                .background(backgroundColor, shape)
                .then(if (border != null) Modifier.border(border, shape) else Modifier)
                // Without a handler the button takes no clicks (no ripple, no click semantics).
                .then(if (onClick != null) Modifier.clickable(interactionSource, indication, enabled, onClick = onClick) else Modifier)
                .padding(padding)
        ) {
            content()
        }
    }
}

/**
 * Reads outline from LocalScreenResolution, so it must run inside a composition that provides that
 * local; the stroke is always 1.dp wide.
 */
@Composable
fun defaultBorder(): BorderStroke {
    val borderColor = LocalScreenResolution.current.outline
    return BorderStroke(1.dp, borderColor)
}

/**
 * Text and content color for the buttons comes from surfaceVariant.
 */
@Composable
fun getPrimaryTextColor(): Color = MaterialTheme.colorScheme.surfaceVariant

/**
 * Buttons built through ButtonWithColors use the theme's extraSmall shape.
 */
@Composable
fun getButtonShape(): CornerBasedShape = MaterialTheme.shapes.extraSmall

/**
 * The default button fill is onBackground.
 */
@Composable
fun getBackgroundColor(): Color = MaterialTheme.colorScheme.onBackground
