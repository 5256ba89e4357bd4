/*
 * Forwards a key and signature data straight to removeSignature on the view model's draft store.
 */
package app.acquisition.ui

class SaveSettingFunction(
    private val viewModel: ObbeVioFormViewModel,
) : (String, ElectronicSignatureAcquisitionData) -> Unit {

    override fun invoke(key: String, electronicSignatureAcquisitionData: ElectronicSignatureAcquisitionData) {
        viewModel.formDataStore.removeSignature(key, electronicSignatureAcquisitionData)
    }
}
