/*
 * Keeps older button entry points working by forwarding each one's arguments to a newer button
 * composable. None of them holds state or adds layout, so any change in look or behaviour belongs
 * in the target composable. Where contentEnabled is passed it is fixed to true, and where
 * fillWidth is passed it is fixed to false. LabelButton calls TextFieldRow, so both end in
 * TinySecondaryIconButton.
 */
package app.ui.components2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.Color

/**
 * Passes icon on as given, null included, so the target decides how a button without an icon is
 * drawn.
 */
@Composable
@Deprecated("Deprecated")
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    DefaultPrimaryIconButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        contentEnabled = true,
        icon = icon,
        fillWidth = false,
        onClick = onClick
    )
}

/**
 * Same forwarding as PrimaryButton, but to the secondary variant.
 */
@Composable
@Deprecated("Deprecated")
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    DefaultSecondaryIconButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        contentEnabled = true,
        icon = icon,
        fillWidth = false,
        onClick = onClick
    )
}

/**
 * Unlike most functions here, modifier has no default, so every caller must supply one.
 */
@Composable
@Deprecated("Deprecated")
fun TextActionButton(
    modifier: Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    DefaultGhostButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        contentEnabled = true,
        onClick = onClick
    )
}

/**
 * Reaches TinySecondaryIconButton through TextFieldRow, with trailingIcon and symbolEn both null,
 * so no icon or colors value is set.
 */
@Composable
@Deprecated("Deprecated")
fun LabelButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    TextFieldRow(
        modifier = modifier,
        text = text,
        enabled = enabled,
        trailingIcon = null,
        symbolEn = null,
        onClick = onClick
    )
}

/**
 * Text comes first and modifier is required; no icon is forwarded, unlike OutlinedTextButton with
 * the same target.
 */
@Composable
@Deprecated("Deprecated")
fun IconLabelButton(
    text: String,
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    TinyOutlinePrimaryButton(
        text = text,
        modifier = modifier,
        contentEnabled = true,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
@Deprecated("Deprecated")
fun OutlinedTextButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    TinyOutlinePrimaryButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        icon = icon,
        contentEnabled = true,
        onClick = onClick
    )
}

/**
 * The label becomes the target's text, and enabled is always true because callers cannot set it.
 */
@Composable
@Deprecated("Deprecated")
fun SwitchRow(
    modifier: Modifier = Modifier,
    checked: Boolean,
    label: String,
    icon: Painter? = null,
    onClick: () -> Unit,
) {
    SmallGhostIconButton(
        text = label,
        modifier = modifier,
        enabled = true,
        icon = icon,
        onClick = onClick
    )
}

@Composable
@Deprecated("Deprecated")
fun TextFieldRow(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    trailingIcon: Painter? = null,
    symbolEn: Color? = null,
    onClick: () -> Unit,
) {
    // symbolEn is handed to the target's colors parameter, and trailingIcon to its icon parameter.
    TinySecondaryIconButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        icon = trailingIcon,
        colors = symbolEn,
        onClick = onClick
    )
}

@Composable
@Deprecated("Deprecated")
fun IconButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // This function takes no enabled parameter, so the error button it forwards to is always
    // enabled.
    DefaultErrorButton(
        text = text,
        modifier = modifier,
        contentEnabled = true,
        enabled = true,
        fillWidth = false,
        onClick = onClick
    )
}
