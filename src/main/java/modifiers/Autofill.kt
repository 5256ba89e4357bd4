package modifiers

import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.Modifier
import app.ui.modifier.autofill as autofillTypes

/** app.ui.modifier's autofill under the name the OTP gate imports. */
fun Modifier.autofill(types: List<AutofillType>, onFill: (String) -> Unit) = autofillTypes(types, onFill)
