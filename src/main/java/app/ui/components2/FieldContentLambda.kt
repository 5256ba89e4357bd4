/*
 * Stores the arguments of one ColoredShadowSheet call and draws it when called as a composable
 * lambda. As a plain class it is equal to another instance only when both are the same object.
 */
package app.ui.components2

import N0.M5_2
import Y0.a_2
import androidx.compose.runtime.Composable
import h1.l_2
import j1.H0_2
import s0.C0_2

class FieldContentLambda(
    private val value: l_2,
    private val onValueChange: Boolean,
    private val label: ModalSheetType,
    private val isError: Boolean,
    private val isFocused: H0_2,
    private val isPressed: String,
    private val shape: M5_2,
    private val interactionSource: Float,
    private val colors: Long,
    private val leadingIcon: a_2,
    private val trailingIcon: a_2,
    private val supportingText: @Composable (C0_2) -> Unit,
    private val onFocusChanged: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Fields are matched to the sheet's parameters by position, not by name. For example,
        // onValueChange feeds enabled, isPressed feeds label, and colors feeds shadowColor.
        ColoredShadowSheet(
            state = value,
            enabled = onValueChange,
            colors = label,
            isFocused = isError,
            isPressed = isFocused,
            label = isPressed,
            textStyle = shape,
            textAlign = interactionSource,
            shadowColor = colors,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            content = supportingText,
            onFocusChanged = onFocusChanged
        )
    }
}
