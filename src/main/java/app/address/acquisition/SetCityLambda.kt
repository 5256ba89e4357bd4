/*
 * Stores typed text in countryName and clears the isSaving error flag.
 */
package app.address.acquisition

class SetCityLambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.countryName.value = it
        viewModel.isSaving.value = false
    }
}
