/*
 * Stores typed text in longitude and clears the isVisible error flag.
 */
package app.address.acquisition

class SetNameLambda(private val viewModel: SearchFormState): (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.longitude.value = it
        viewModel.isVisible.value = false
    }
}
