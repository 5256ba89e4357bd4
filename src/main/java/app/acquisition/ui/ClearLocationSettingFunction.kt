/*
 * Drops the "ts:location" input from the "ts:settings" group and saves the rest of that group
 * back.
 */
package app.acquisition.ui

class ClearLocationSettingFunction(
    private val viewModel: ObbeVioFormViewModel,
) : () -> Unit {

    override fun invoke() {
        val draftRepository = viewModel.formDataStore
        // A missing group reads as empty, so an empty group is still saved.
        val group = draftRepository.formDataStore.value.getOrDefault("ts:settings", emptyMap())
        val formInputs = group.toMutableMap()
        formInputs.remove("ts:location")
        draftRepository.saveFormGroup("ts:settings", formInputs.toMap())
    }
}
