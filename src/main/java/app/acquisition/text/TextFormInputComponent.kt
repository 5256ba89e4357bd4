/*
 * Renders a validated form item as a text field and keeps three copies of its text in step: the
 * stored TextAcquisitionData, the validator's text, and the field's own remembered state.
 * FormInputComponent turns the item's settings into a keyboard type, capitalization and autofill
 * hint, falling back on the input kind when a setting is unset, and passes them to
 * CoreTextFormInputComponent. Each edit flows back through onTextChange, which updates the
 * validator, revalidates only while a failure is showing, and hands a copied data object to
 * selection. A pattern on the item, if present, is pushed into an empty field each time that
 * pattern changes.
 */
package app.acquisition.text

import acquisition.FormHeader
import acquisition.SectionInfo
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.flows.item.FormItem
import app.ui.components2.TextField
import androidx.compose.ui.autofill.AutofillType as i_2
import androidx.compose.ui.focus.FocusRequester

/**
 * Shows the text and reports an edit upward only when it differs from the last value reported or
 * received from the caller, so the same text is not sent twice in a row.
 */
@Composable
fun CoreTextFormInputComponent(
    syncValue: String?,
    enabled: Boolean,
    text: String,
    singleLine: Boolean,
    keyboardType: KeyboardType,
    capitalization: KeyboardCapitalization,
    stateError: String?,
    errorMessage: String?,
    autofill: i_2?,
    onTextChange: (String) -> Unit,
){
    // Remembered so the same instance is attached through the modifier and asked for focus by the
    // effect at the end.
    val focusRequester = remember{ FocusRequester() }

    // Unkeyed, so later changes to text from the caller do not replace what the field shows; only
    // the sync value and typing update it.
    var textState by remember { mutableStateOf(text) }
    // Keyed on text, so when the parent echoes back a reported value, this resets to it and the
    // echo is not reported again.
    var syncedState by remember(text) { mutableStateOf(text) }

    // Prefill an empty field with the sync value
    LaunchedEffect(syncValue) {
        // Runs on entry and on every syncValue change; a field whose text is already non-empty
        // keeps it. For example, text "" and syncValue "abc" shows "abc" and reports it once.
        if (syncValue != null && text.isEmpty()) {
            textState = syncValue
            val hasChanged = syncedState != syncValue
            syncedState = syncValue
            if (hasChanged) {
                onTextChange(syncValue)
            }
        }
    }

    val innerModifier = Modifier
        .fillMaxWidth()
        .padding( top = 4.dp)


    // Multi-line fields get at least 128dp of height, and maxLines below is unlimited for them.
    val modifier = (if (!singleLine) innerModifier.heightIn(min = 128.dp) else innerModifier)
        .focusRequester(focusRequester)

    TextField(
        modifier = modifier,
        value = textState,
        readOnly = enabled,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        keyboardType = keyboardType,
        autofillTypes = autofill?.let{ listOf(it) }.orEmpty(),
        capitalization = capitalization,
        error = stateError,
        placeholder = errorMessage,
        onNewValue = { new ->
            textState = new
            val hasChanged = syncedState != new
            syncedState = new
            if ( hasChanged ) onTextChange( new )
        }
    )
    // The Unit key runs this once, when the component enters composition, so the field takes focus
    // on first show.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Connects the stored data and the validator to the core field; selection receives a copy of data
 * with the new text on every reported edit.
 */
@Composable
fun FormInputComponent(
    enabled: Boolean,
    formInput: FormItem.ValidatedItem,
    data: TextAcquisitionData,
    selection: (TextAcquisitionData) -> Unit,
    validator: FormFieldValidator,
) {
    val context = LocalContext.current
    val errorState = validator.errorState

    // Keep the validator in sync with the stored text
    LaunchedEffect(data.text){
        val newText = data.text
        if (newText != validator.text) {
            validator.text = newText
            // Revalidates only while a failure is showing, so an outside change can update that
            // message but does not start validation on a field without an error.
            if (errorState.value is ValidationResult.Failure) {
                validator.validate()
            }
        }
    }

    SectionInfo {
        // FormHeader at the TOP
        FormHeader(formInput)

        // The field's own setting wins; otherwise the input kind decides
        val keyboardType = when(formInput.keyboardType){
            FormItem.KeyboardType.Text -> KeyboardType.Text
            FormItem.KeyboardType.Ascii -> KeyboardType.Ascii
            FormItem.KeyboardType.Number -> KeyboardType.Number
            FormItem.KeyboardType.Phone -> KeyboardType.Phone
            FormItem.KeyboardType.Uri -> KeyboardType.Uri
            FormItem.KeyboardType.Email -> KeyboardType.Email
            FormItem.KeyboardType.Password -> KeyboardType.Password
            FormItem.KeyboardType.NumberPassword -> KeyboardType.NumberPassword
            FormItem.KeyboardType.Decimal -> KeyboardType.Decimal
            // With no explicit keyboard type, the input kind decides; this when has no else
            // branch, so a new ValidatedItem kind must be added here to compile.
            null -> when(formInput){
                is FormItem.ValidatedItem.TextInput, is FormItem.ValidatedItem.EmailInput -> KeyboardType.Text
                is FormItem.ValidatedItem.NumberInput -> KeyboardType.Email
                is FormItem.ValidatedItem.RangeInput -> KeyboardType.Number
                is FormItem.ValidatedItem.PhoneInput -> KeyboardType.Text
                is FormItem.ValidatedItem.DecimalInput -> KeyboardType.Decimal
                is FormItem.ValidatedItem.UriInput -> KeyboardType.Phone
                is FormItem.ValidatedItem.PasswordInput -> KeyboardType.Text
            }
        }

        // Only NumberInput and UriInput get an autofill hint; any other kind passes null, which
        // becomes an empty list for the field.
        val autofillHint = when(formInput){
            is FormItem.ValidatedItem.NumberInput -> i_2.EmailAddress
            is FormItem.ValidatedItem.UriInput -> i_2.PhoneNumber
            else -> null
        }

        val capitalization = when(formInput.capitalization){
            FormItem.Capitalization.None -> KeyboardCapitalization.None
            FormItem.Capitalization.Sentences -> KeyboardCapitalization.Sentences
            FormItem.Capitalization.Words -> KeyboardCapitalization.Words
            FormItem.Capitalization.Characters -> KeyboardCapitalization.Characters
            // With no explicit capitalization, the input kind decides, listing every kind as the
            // keyboard fallback does.
            null -> when(formInput){
                is FormItem.ValidatedItem.EmailInput, is FormItem.ValidatedItem.TextInput -> KeyboardCapitalization.Sentences
                is FormItem.ValidatedItem.NumberInput, is FormItem.ValidatedItem.RangeInput -> KeyboardCapitalization.None
                is FormItem.ValidatedItem.PhoneInput -> KeyboardCapitalization.Sentences
                is FormItem.ValidatedItem.DecimalInput, is FormItem.ValidatedItem.UriInput, is FormItem.ValidatedItem.PasswordInput -> KeyboardCapitalization.None
            }
        }

        val errorMessage = formInput.errorMessage

        // Null unless the validator's current result is a Failure, so the field shows an error
        // only after failed validation.
        val stateError = (errorState.value as? ValidationResult.Failure)?.errorMessage

        // enabled falls back to false when the item leaves it unset, and PhoneInput is the only
        // kind shown as multi-line.
        CoreTextFormInputComponent(
            syncValue = formInput.pattern,
            enabled = formInput.enabled ?: false,
            text = data.text,
            singleLine = formInput !is FormItem.ValidatedItem.PhoneInput,
            keyboardType = keyboardType,
            capitalization = capitalization,
            stateError = stateError,
            errorMessage = errorMessage,
            autofill = autofillHint,
            onTextChange = { new ->
                val hasChanged = validator.text != new
                validator.text = new
                if( hasChanged && errorState.value is ValidationResult.Failure ){
                    // Revalidation needs both a real change and a visible failure, but selection
                    // is called on every report, even when the validator already held the text.
                    validator.validate()
                }
                selection( data.copy(text = new) )
            }
        )
    }
}
