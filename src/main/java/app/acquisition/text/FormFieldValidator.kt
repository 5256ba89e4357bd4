package app.acquisition.text

import androidx.compose.runtime.structuralEqualityPolicy
import app.R
import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.flows.item.FormItem

/**
 * Holds one field's current text and its latest check result, which Compose reads through
 * errorState.
 */
class FormFieldValidator(
    private val required: Boolean,
    private val formInput: FormItem.ValidatedItem,
    private val context: Context,
    initialText: String
) {
    /**
     * Null until validate() first runs. After that it always holds the latest result.
     */
    val errorState: MutableState<ValidationResult?> = mutableStateOf(
        null,
        structuralEqualityPolicy()
    )
    var text: String = initialText

    /**
     * Validate the supplied text using the validators specified by the constraints then
     * update the error state using the resulting validation result
     *
     * @return true if the validation was successful, otherwise false
     */
    fun validate(): Boolean {
        // The result is stored even on success, so an earlier error is cleared.
        val result = check(formInput, context, text)
        errorState.value = result
        return result == ValidationResult.Success
    }

    /**
     * Run the validators specified by the constraints on the supplied text and return
     * the validation result
     *
     * @param formInput the validation constraints
     * @param context  the android context used to compose the validation failure message
     * @param value    the text to be validated
     * @return a ValidationResult representing the success or failure of the validation
     */
    private fun check(formInput: FormItem.ValidatedItem, context: Context, value: String): ValidationResult {
        // Type checks run first, and any failure returns at once. Pattern and length checks only
        // see values that passed them.
        when (formInput) {
            // The template's e-mail field maps to NumberInput (TemplateMappers), which the field shows with the e-mail keyboard.
            is FormItem.ValidatedItem.NumberInput -> {
                if ((required || value.isNotEmpty()) && !Patterns.EMAIL_ADDRESS.matcher(value).matches())
                    return ValidationResult.Failure(context.getString(R.string.email_validation_failed_message))
            }

            is FormItem.ValidatedItem.RangeInput -> {
                // Non-integer text, empty text and values beyond Int range, such as "99999999999",
                // fail before any bound is checked.
                val intValue = value.toIntOrNull()
                    ?: return ValidationResult.Failure(context.getString(R.string.number_validation_failed_message))
                // Bounds are inclusive and compared as Float. With min 5, "5" passes and "4"
                // fails.
                formInput.min?.toFloat()?.also {
                    if (intValue < it) return ValidationResult.Failure(
                        context.getString(R.string.number_greater_than_validation_failed_message, it)
                    )
                }
                formInput.max?.toFloat()?.also {
                    if (intValue > it) return ValidationResult.Failure(
                        context.getString(R.string.number_less_than_validation_failed_message, it)
                    )
                }
            }

            is FormItem.ValidatedItem.DecimalInput -> {
                val decimalValue = value.toDoubleOrNull()
                    ?: return ValidationResult.Failure(context.getString(R.string.decimal_validation_failed_message))
                formInput.min?.toFloat()?.also {
                    if (decimalValue < it) return ValidationResult.Failure(
                        context.getString(
                            R.string.decimal_greater_than_validation_failed_message,
                            it
                        )
                    )
                }
                formInput.max?.toFloat()?.also {
                    if (decimalValue > it) return ValidationResult.Failure(
                        context.getString(
                            R.string.decimal_less_than_validation_failed_message,
                            it
                        )
                    )
                }
            }

            is FormItem.ValidatedItem.UriInput -> {
                if (!Patterns.PHONE.matcher(value).matches())
                    return ValidationResult.Failure(context.getString(R.string.invalid_uri_validation_failed_message))
            }

            else -> {
            }
        }
        // When the item has helper text, it is used as the failure message instead of the generic
        // one.
        val pattern = formInput.regex
        if (pattern != null && !pattern.matches(value))
            return ValidationResult.Failure(formInput.helperText
                ?: context.getString(R.string.invalid_input_validation_failed_message))

        // Length counts UTF-16 chars. The limit is passed twice, once to pick the plural form and
        // once as the format argument.
        formInput.minLength?.toInt()?.also { minLength ->
            if (value.length < minLength) return ValidationResult.Failure(
                context.resources.getQuantityString(R.plurals.min_length_validation_failed_message,
                    minLength,
                    minLength)
            )
        }
        formInput.maxLength?.toInt()?.also { maxLength ->
            if (value.length > maxLength) return ValidationResult.Failure(
                context.resources.getQuantityString(R.plurals.max_length_validation_failed_message,
                    maxLength,
                    maxLength)
            )
        }
        return ValidationResult.Success
    }
}
