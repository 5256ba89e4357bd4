/*
 * Stores typed text in cityName and clears the isLoading error flag.
 */
package app.address.acquisition

class SetLine1Lambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.cityName.value = it
        viewModel.isLoading.value = false
    }
}
