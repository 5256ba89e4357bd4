/*
 * Wraps the Material text field with app defaults. Every edit, typed or autofilled, goes through
 * the InputFilter before it reaches onNewValue. The caller owns value, so the field shows only
 * what the caller sends back. Colors, label, placeholder and error text come from the optional
 * parameters. The keyboard's Done action clears focus and Next moves focus down through the given
 * focus manager.
 */
package app.ui.components2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextField as MaterialTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import app.ui.modifier.autofill
import app.ui.resolution.LocalScreenResolution

/**
 * The default interactionSource is remembered at this call site, so it survives recomposition
 * unless the caller supplies its own.
 */
@Composable
fun TextField(
    modifier: Modifier = Modifier,
    focusManager: FocusManager = LocalFocusManager.current,
    value: String,
    readOnly: Boolean = false,
    label: String? = null,
    labelMaxLines: Int = 1,
    maxLines: Int = 1,
    error: String? = null,
    placeholder: String? = null,
    placeholderMaxLines: Int = 1,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardType: KeyboardType = KeyboardOptions.Default.keyboardType,
    imeAction: ImeAction = KeyboardOptions.Default.imeAction,
    capitalization: KeyboardCapitalization = KeyboardOptions.Default.capitalization,
    autofillTypes: List<AutofillType> = emptyList(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    filter: InputFilter = InputFilter.None,
    onNewValue: (String) -> Unit
) {
    // Autofilled text goes to the same filter-then-onNewValue path as keyboard edits. Both paths
    // share one remembered lambda shape keyed on onNewValue and filter.
    val textFieldModifier = modifier
        .fillMaxWidth()
        .autofill(
            autofillTypes,
            remember(onNewValue, filter) {
                { text: String -> onNewValue(filter.apply(text)) }
            }
        )
    // The container stays surfaceVariant whether focused or not. Only the indicator line changes:
    // primary at 80% alpha when focused, and the outline from LocalScreenResolution when
    // unfocused.
    val colors = TextFieldDefaults.colors().copy(
        focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
        unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
        focusedIndicatorColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.8f),
        unfocusedIndicatorColor = LocalScreenResolution.current.outline
    )
    // A null placeholder or label becomes a null slot rather than an empty Text, so Material
    // leaves that slot out.
    val placeholderContent: (@Composable () -> Unit)? = if (placeholder == null) null else {
        { Text(text = placeholder, maxLines = placeholderMaxLines) }
    }
    val labelContent: (@Composable () -> Unit)? = if (label == null) null else {
        { Text(text = label, maxLines = labelMaxLines) }
    }
    // A blank error still marks the field as erroneous, but shows no supporting text
    val errorText = error?.takeIf { it.isNotBlank() }
    // Only a non-blank error produces supporting text. For example, an error of "Required" shows
    // that text under the field.
    val supportingText: (@Composable () -> Unit)? = if (errorText == null) null else {
        { Text(text = errorText) }
    }
    // A maxLines of 1 makes the field single-line. A value such as 3 allows wrapping up to three
    // lines. Done clears focus with force, so focus is released even if a focused element would
    // otherwise keep it.
    MaterialTextField(
        value = value,
        onValueChange = remember(onNewValue, filter) {
            { text: String -> onNewValue(filter.apply(text)) }
        },
        modifier = textFieldModifier,
        readOnly = readOnly,
        label = labelContent,
        placeholder = placeholderContent,
        leadingIcon = null,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        isError = error != null,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(
            capitalization = capitalization,
            keyboardType = keyboardType,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus(
                    force = true,
                )
            },
            onNext = {
                focusManager.moveFocus(
                    focusDirection = FocusDirection.Down,
                )
            },
        ),
        singleLine = maxLines == 1,
        maxLines = maxLines,
        interactionSource = interactionSource,
        colors = colors
    )
}
