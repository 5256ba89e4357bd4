/*
 * Stores typed text in latitude and clears the isEnabled error flag.
 */
package app.address.acquisition

class SetPhoneLambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.latitude.value = it
        viewModel.isEnabled.value = false
    }
}
