package app.util.state

import androidx.compose.ui.text.input.TextFieldValue

/** A text field's value under the name the sign-up pieces import. */
typealias FieldState = TextFieldValue
