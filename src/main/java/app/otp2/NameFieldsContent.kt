/*
 * Renders the name-entry step: two headings, first-name and last-name fields, and a
 * region-plus-phone field that appears only while the signature has no phone number. Each field
 * reports edits through a handler object that is remembered with onAction as its key. The same
 * instance is therefore reused across recompositions until onAction changes. The name fields'
 * flags are local state handed to their handlers. The region value lives in valueState, which the
 * caller owns.
 */
package app.otp2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import app.R
import app.ui.components2.RegionField
import app.ui.components2.TextField

@Composable
fun ColumnScope.NameFieldsContent(
    screenState: OtpState.ScreenData,
    focusRequester: FocusManager,
    onAction: (OtpAction) -> Unit,
    valueState: MutableState<String?>
) {
    Text(
        text = stringResource(R.string.request_otp),
        style = MaterialTheme.typography.headlineMedium
    )
    Text(
        text = stringResource(R.string.restore_notification_subheader),
        style = MaterialTheme.typography.bodyLarge
    )
    // Each field's error argument is non-null only while its flag is true; while the flag is
    // false, null is passed.
    val firstNameValid = remember { mutableStateOf(false) }
    TextField(
        modifier = Modifier,
        focusManager = focusRequester,
        value = screenState.data.firstName,
        label = stringResource(R.string.tw__first_name),
        error = if (firstNameValid.value) "" else null,
        autofillTypes = listOf(AutofillType.PersonFirstName),
        onNewValue = remember(onAction) { FirstNameChanged(onAction, firstNameValid) }
    )
    // Read here during composition because stringResource is composable and cannot be called
    // inside the remember lambda. It is also a remember key, so the handler is rebuilt if the
    // resolved text changes.
    val phoneCountryData = stringResource(R.string.tw__phone_country_code)
    val lastNameValid = remember { mutableStateOf(false) }
    TextField(
        modifier = Modifier,
        focusManager = focusRequester,
        value = screenState.data.lastName,
        label = stringResource(R.string.tw__last_name),
        error = if (lastNameValid.value) "" else null,
        autofillTypes = listOf(AutofillType.PersonLastName),
        onNewValue = remember(onAction) { LastNameChanged(onAction, lastNameValid) }
    )
    // The phone field is only shown while no value is present yet.
    if (!screenState.signature.phoneNumber.isNullOrBlank()) return
    // Region and phone are passed together as one Pair from screen data. valueState is both shown
    // here and handed to the change handler. When the early return above skips this field,
    // valueState is kept, because the caller remembers it.
    RegionField(
        focusManager = focusRequester,
        value = valueState.value,
        pair = Pair(screenState.data.regionData, screenState.data.phone),
        onChange = remember(onAction, phoneCountryData) { RegionPhoneChanged(onAction, phoneCountryData, valueState) }
    )
}
