/*
 * Draws the address form: a header, then seven text fields, each showing one string state of
 * SearchFormState and showing the required-field error while one boolean state is true. Fields are
 * paired with states and setters by position, not by name, as the comments below list. The setters
 * clear the flag as text arrives, and SubmitAddressLambda sets the flags for blank fields, so an
 * error shows after a failed submit and hides on the next edit.
 */
package app.address.acquisition

import acquisition.FormHeaderContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.ui.components2.TextField
import app.R

@Composable
fun ColumnScope.AddressFormContent(viewModel: SearchFormState) {
    // Read once and shared as the error text of every field.
    val supportingText = stringResource(R.string.error_required_field)
    FormHeaderContent(
        title = stringResource(R.string.title_address),
        subtitle = stringResource(R.string.description_address)
    )

    // City pairs with isLoading and SetLine1Lambda; each setter is remembered per viewModel, so it
    // is rebuilt only when the state holder changes.
    TextField(
        value = viewModel.cityName.value,
        label = stringResource(R.string.field_label_address_city),
        error = if (viewModel.isLoading.value) supportingText else null,
        imeAction = ImeAction.Next,
        capitalization = KeyboardCapitalization.Words,
        onNewValue = remember(viewModel) { SetLine1Lambda(viewModel) },
    )

    // State and country split the row equally through weight(1f), 16 dp apart.
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        // State pairs with isError and SetLine2Lambda.
        TextField(
            value = viewModel.stateName.value,
            label = stringResource(R.string.field_label_address_state),
            modifier = Modifier.weight(1f),
            error = if (viewModel.isError.value) supportingText else null,
            imeAction = ImeAction.Next,
            capitalization = KeyboardCapitalization.Words,
            onNewValue = remember(viewModel) { SetLine2Lambda(viewModel) },
        )

        // Country pairs with isSaving and SetCityLambda.
        TextField(
            value = viewModel.countryName.value,
            label = stringResource(R.string.field_label_address_country),
            modifier = Modifier.weight(1f),
            error = if (viewModel.isSaving.value) supportingText else null,
            imeAction = ImeAction.Next,
            capitalization = KeyboardCapitalization.Words,
            onNewValue = remember(viewModel) { SetCityLambda(viewModel) },
        )
    }

    // Zip code pairs with isSelected and SetPostcodeLambda.
    TextField(
        value = viewModel.zipCode.value,
        label = stringResource(R.string.field_label_address_zip_code),
        error = if ( viewModel.isSelected.value ) supportingText else null,
        imeAction = ImeAction.Next,
        capitalization = KeyboardCapitalization.Words,
        onNewValue = remember(viewModel) { SetPostcodeLambda(viewModel) },
    )

    // Timezone pairs with isExpanded and SetCountryLambda.
    TextField(
        value = viewModel.timezone.value,
        label = stringResource(R.string.field_label_address_timezone),
        error = if ( viewModel.isExpanded.value ) supportingText else null ,
        imeAction = ImeAction.Next,
        capitalization = KeyboardCapitalization.Words,
        onNewValue = remember(viewModel) { SetCountryLambda(viewModel) },
    )

    // Latitude pairs with isEnabled and SetPhoneLambda.
    TextField(
        value = viewModel.latitude.value,
        label = stringResource(R.string.field_label_address_latitude),
        error = if ( viewModel.isEnabled.value ) supportingText else null,
        imeAction = ImeAction.Next,
        capitalization = KeyboardCapitalization.Words,
        onNewValue = remember(viewModel) { SetPhoneLambda(viewModel) },
    )

    // Longitude, with isVisible and SetNameLambda, is the last field, so its IME action is Done
    // instead of Next.
    TextField(
        value = viewModel.longitude.value,
        label = stringResource(R.string.field_label_longitude),
        error = if ( viewModel.isVisible.value ) supportingText else null,
        imeAction = ImeAction.Done,
        capitalization = KeyboardCapitalization.Words,
        onNewValue = remember(viewModel) { SetNameLambda(viewModel) },
    )
}
