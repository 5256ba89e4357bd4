package app.otp2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.stringResource
import app.R
import app.util.RegionField
import app.util.TextField

/**
 * Body of the FILL_DATA step. valueState belongs to the caller, so the region field's value
 * outlives recompositions of this column.
 */
@Composable
fun ColumnScope.NameFieldsContent(
    screenState: OtpState.ScreenData,
    focusRequester: h1.l_2,
    onAction: SendActionReference,
    valueState: MutableState<String?>
) {
    Text(
        text = stringResource(R.string.request_otp),
        style = MaterialTheme.typography.e
    )
    Text(
        text = stringResource(R.string.restore_notification_subheader),
        style = MaterialTheme.typography.j
    )
    // Passed to the change handler; while it stays false, supportingText is null.
    val firstNameValid = remember { mutableStateOf(false) }
    // Both name fields share one focusRequester. remember(onAction) keeps the same handler until
    // onAction changes.
    TextField(
        modifier = Modifier,
        focusRequester = focusRequester,
        value = screenState.data.firstName,
        label = stringResource(R.string.tw__first_name),
        supportingText = if (firstNameValid.value) "" else null,
        autofillTypes = listOf(AutofillType.PersonFirstName),
        onValueChange = remember(onAction) { FirstNameChanged(onAction, firstNameValid) }
    )
    // Read before the early return. It is also a remember key, so a changed string builds a new
    // phone handler.
    val phoneCountryData = stringResource(R.string.tw__phone_country_code)
    val lastNameValid = remember { mutableStateOf(false) }
    TextField(
        modifier = Modifier,
        focusRequester = focusRequester,
        value = screenState.data.lastName,
        label = stringResource(R.string.tw__last_name),
        supportingText = if (lastNameValid.value) "" else null,
        autofillTypes = listOf(AutofillType.PersonLastName),
        onValueChange = remember(onAction) { LastNameChanged(onAction, lastNameValid) }
    )
    // The phone field is only shown while no value is present yet.
    if (screenState.signature.value != null) return
    RegionField(
        focusRequester = focusRequester,
        value = valueState.value,
        pair = Pair(screenState.data.regionData, screenState.data.phone),
        onChange = remember(onAction, phoneCountryData) { RegionPhoneChanged(onAction, phoneCountryData, valueState) }
    )
}
