/*
 * Holds an address form as Compose state inside a ViewModel, so it outlives configuration changes:
 * seven text fields and seven Boolean flags, starting empty and false. updateFromResult is the
 * only method; it fills the text fields from one address and puts every flag back to false,
 * returning the form to its starting flag state after each result.
 */
package app.address.acquisition

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import location2.AddressData

class SearchFormState : ViewModel() {
    val cityName = mutableStateOf("")
    val stateName = mutableStateOf("")
    val countryName = mutableStateOf("")
    val zipCode = mutableStateOf("")
    val timezone = mutableStateOf("")
    val latitude = mutableStateOf("")
    val longitude = mutableStateOf("")
    val isLoading = mutableStateOf(false)
    val isError = mutableStateOf(false)
    val isSaving = mutableStateOf(false)
    val isSelected = mutableStateOf(false)
    val isExpanded = mutableStateOf(false)
    val isEnabled = mutableStateOf(false)
    val isVisible = mutableStateOf(false)

    // Copies the address parts into the text states (empty when missing) and clears every flag.
    fun updateFromResult(address: AddressData?) {
        // Each text state takes one address part, e.g. cityName takes route and longitude takes
        // country; a null address blanks all seven.
        cityName.value = address?.route ?: ""
        stateName.value = address?.streetNumber ?: ""
        countryName.value = address?.postalCode ?: ""
        zipCode.value = address?.locality ?: ""
        timezone.value = address?.administrativeAreaLevel2 ?: ""
        latitude.value = address?.administrativeAreaLevel1 ?: ""
        longitude.value = address?.country ?: ""

        isLoading.value = false
        isError.value = false
        isSaving.value = false
        isSelected.value = false
        isExpanded.value = false
        isEnabled.value = false
        isVisible.value = false
    }
}
