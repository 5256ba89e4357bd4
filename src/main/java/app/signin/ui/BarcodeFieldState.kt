/*
 * Holds the barcode text for a pattern form item and checks it against the item's regex and length
 * limits. validate stores the outcome in errorState, a Compose state the UI can observe, and
 * returns whether the check passed. BarcodeTextSyncEffect updates barcode and calls validate
 * again.
 */
package app.signin.ui

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.flows.item.FormItem
import app.R
import app.acquisition.text.ValidationResult as ImportResult

internal class BarcodeFieldState(
    val formInput: FormItem.PatternItem,
    val context : Context,
    initialBarcode: String
){
    /**
     * Null means validate has not run yet, so no error is shown.
     */
    val errorState = mutableStateOf<ImportResult?>(value = null)
    var barcode: String = initialBarcode

    fun validate(): Boolean {
         barcode.let { value ->
            formInput.run {
                val min = minLength
                val max = maxLength
                when {
                    // Checks run in order: pattern, then minimum, then maximum. Only the first
                    // failure is reported, and a missing regex message falls back to the generic pattern
                    // message.
                    regex?.containsMatchIn(
                        input = value
                    ) == false -> (helperText ?: context.resources.getString(R.string.error_pattern))
                        .let(block = ImportResult::Failure)
                    // With minLength 5, the value "abc" (length 3) reaches this branch if it
                    // passed the regex check. min is passed twice: once to pick the plural form
                    // and once as the format argument.
                    min != null && value.length < min -> context.resources.getQuantityString(
                        R.plurals.error_length_generic_min,
                        min, min
                    ).let(block = ImportResult::Failure)
                    max != null && value.length > max -> context.resources.getQuantityString(
                        R.plurals.error_length_generic_max,
                        max, max
                    ).let(block = ImportResult::Failure)
                    else -> ImportResult.Success
                }
            }
         }.let { errorState.value = it }
        // Compared with the Success object, so a Failure from any branch returns false.
        return errorState.value == ImportResult.Success
    }
}
