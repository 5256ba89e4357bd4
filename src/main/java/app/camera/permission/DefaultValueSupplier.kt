package app.camera.permission

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Zero-param supplier producing a MutableState initialized with an empty TextFieldValue.
 */
object DefaultValueSupplier : () -> MutableState<TextFieldValue> {
    /**
     * Behaves the same as EmptyValueSupplier: a fresh state with empty text on each call.
     */
    override fun invoke(): MutableState<TextFieldValue> {
        return mutableStateOf(TextFieldValue(), Q0.Q1_2.a)
    }
}
