/*
 * Renders a column of five single-line outlined text fields whose text and error flags live in
 * MutableState pairs supplied by the caller, so the form holds no state of its own. Reading each
 * value during composition makes a field recompose when its state changes. Edits to four fields go
 * through handler objects built from that field's two states, while the address field updates its
 * states inline. Each IME key consults that field's validator: the first three pass it with the
 * shared FocusManager to action objects, and the address and city fields act on the result
 * directly.
 */
package account.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

/**
 * Each field has a text state, an error state and a Boolean validator. All keyboard actions share
 * one FocusManager, so focus moves relative to whichever field currently holds it.
 */
class FormFieldsContent(
    private val nameText: MutableState<String>,
    private val nameError: MutableState<Boolean>,
    private val emailText: MutableState<String>,
    private val emailError: MutableState<Boolean>,
    private val phoneText: MutableState<String>,
    private val phoneError: MutableState<Boolean>,
    private val addressText: MutableState<String>,
    private val addressError: MutableState<Boolean>,
    private val cityText: MutableState<String>,
    private val cityError: MutableState<Boolean>,
    private val nameValidator: () -> Boolean,
    private val controller: FocusManager,
    private val emailValidator: () -> Boolean,
    private val phoneValidator: () -> Boolean,
    private val addressValidator: () -> Boolean,
    private val cityValidator: () -> Boolean
) {
    /**
     * Column stacks the fields top to bottom with 16 dp side padding and 8 dp gaps.
     * FocusDirection.Down picks the field below, so reordering the fields changes where Next sends
     * focus.
     */
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) = Column(
        modifier = Modifier.padding(
            horizontal = 16.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Name field: capitalization is off, and Next runs ConditionalAction1, built from the name
        // validator and the shared focus manager.
        OutlinedTextField(
            value = nameText.value,
            onValueChange = remember(nameText, nameError) {
                // remember, keyed on both states, keeps one handler instance across recompositions
                // and builds a new one only when either state object is replaced.
                InputChangeHandler2(
                    nameText,
                    nameError,
                )
            },
            label = FormFieldLabels.nameLabel,
            placeholder = FormFieldLabels.namePlaceholder,
            isError = nameError.value,
            modifier = Modifier.fillMaxWidth(1f),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                    onNext = ConditionalAction1(
                        validate = nameValidator,
                        controller = controller,
                    ),
            ),
            singleLine = true,
        )

        // The email field follows the name field's pattern with its own states,
        // InputChangeHandler3 and ConditionalAction2, and sets no keyboard type.
        OutlinedTextField(
            value = emailText.value,
            onValueChange = remember(emailText, emailError) {
                // Keyed like the name handler, so it is rebuilt only if emailText or emailError
                // becomes a different object.
                InputChangeHandler3(
                    emailText,
                    emailError,
                )
            },
            label = FormFieldLabels.emailLabel,
            placeholder = FormFieldLabels.emailPlaceholder,
            isError = emailError.value,
            modifier = Modifier.fillMaxWidth(1f),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.None,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = ConditionalAction2(
                    validate = emailValidator,
                    controller = controller,
                ),
            ),
            singleLine = true,
        )
            // The phone field uses InputChangeHandler4 and ConditionalAction3 in the same way. No
            // keyboard type is set, so the default keyboard is requested.
            OutlinedTextField(
                value = phoneText.value,
                onValueChange = remember(phoneText, phoneError) { InputChangeHandler4(phoneText, phoneError) },
                label = FormFieldLabels.phoneLabel,
                placeholder = FormFieldLabels.phonePlaceholder,
                isError = phoneError.value,
                modifier = Modifier.fillMaxWidth(1f),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = ConditionalAction3(
                        validate = phoneValidator,
                        controller = controller,
                    ),
                ),
                singleLine = true,
            )

        // Address field: this inline lambda stores the new text and clears addressError on every
        // edit, so any error flag set earlier goes away as soon as the user types. Autocorrect is
        // off and the Email keyboard type is requested. On Next, focus moves down only if
        // addressValidator returns true; otherwise focus stays here.
        OutlinedTextField(
            value = addressText.value,
            onValueChange = {
                addressText.value = it
                addressError.value = false
            },
            label = FormFieldLabels.addressLabel,
            placeholder = FormFieldLabels.addressPlaceholder,
            isError = addressError.value,
            modifier = Modifier.fillMaxWidth(1f),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onNext = {
                    if (addressValidator()) controller.moveFocus(FocusDirection.Down)
                },
            ),
            singleLine = true,
        )
        // City is the last field, so its IME action is Done. When cityValidator returns true,
        // clearFocus(false) removes focus without forcing it past a component that has captured
        // it. When it returns false, focus stays on the field.
        OutlinedTextField(
            value = cityText.value,
            onValueChange = remember(cityText, cityError) { InputChangeHandler1(cityText, cityError) },
            label = FormFieldLabels.cityLabel,
            placeholder = FormFieldLabels.cityPlaceholder,
            isError = cityError.value,
            modifier = Modifier.fillMaxWidth(1f),
            keyboardOptions = KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (cityValidator()) controller.clearFocus(false)
                },
            ),
            singleLine = true,
        )
    }
}
