/*
 * Submits the form: it drops focus, sets each field's error flag to whether its text is blank, and
 * builds an AddressData only when all seven flags are false. Those are the flags the fields
 * display and the setters clear, so blank fields stay marked until edited.
 */
package app.address.acquisition

import location2.AddressData
import androidx.compose.ui.focus.FocusManager

internal class SubmitAddressLambda(
    private val dialogState: FocusManager,
    private val viewModel: SearchFormState,
    private val onSubmit: (AddressData) -> Unit)
    : () -> Unit {
    override fun invoke() {
        // Called without force, so a component that has captured focus keeps it.
        dialogState.clearFocus(false)
        // Flag every blank field; submit only when no field is flagged.
        viewModel.isLoading.value = viewModel.cityName.value.isBlank()
        viewModel.isError.value = viewModel.stateName.value.isBlank()
        viewModel.isSaving.value = viewModel.countryName.value.isBlank()
        viewModel.isSelected.value = viewModel.zipCode.value.isBlank()
        viewModel.isExpanded.value = viewModel.timezone.value.isBlank()
        viewModel.isEnabled.value = viewModel.latitude.value.isBlank()
        viewModel.isVisible.value = viewModel.longitude.value.isBlank()

        // Flags are read back after being written; any true flag means nothing is submitted and no
        // callback runs.
        if (listOf(
                viewModel.isLoading,
                viewModel.isError,
                viewModel.isSaving,
                viewModel.isSelected,
                viewModel.isExpanded,
                viewModel.isEnabled,
                viewModel.isVisible
            )
                .none { it.value }
        ) {
            // Place id and plus code stay empty and coordinates null; address joins six fields
            // with comma-space, skipping latitude, so texts A to G in form order give "A, B, C, D,
            // E, G".
            onSubmit(
                AddressData(
                    googlePlaceId = "",
                    googlePlusCode = "",
                    address = listOf(
                        viewModel.cityName.value,
                        viewModel.stateName.value,
                        viewModel.countryName.value,
                        viewModel.zipCode.value,
                        viewModel.timezone.value,
                        viewModel.longitude.value
                    ).joinToString(", "),
                    route = viewModel.cityName.value,
                    streetNumber = viewModel.stateName.value,
                    postalCode = viewModel.countryName.value,
                    locality = viewModel.zipCode.value,
                    administrativeAreaLevel1 = viewModel.latitude.value,
                    administrativeAreaLevel2 = viewModel.timezone.value,
                    administrativeAreaLevel3 = null,
                    country = viewModel.longitude.value,
                    latitude = null,
                    longitude = null,
                ))
        }
    }
}
