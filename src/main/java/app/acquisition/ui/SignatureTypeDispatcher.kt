/*
 * Chooses a setup navigation from the allowed signature types. With exactly one type it calls one
 * of the two direct navigation callbacks; otherwise it calls the selection callback.
 */
package app.acquisition.ui

import app.flows.item.ObbeVioSignature

class SignatureTypeDispatcher(
    private val navigateToOtpSignatureFormSetup: () -> Unit,
    private val navigateToVideoSignatureFormSetup: () -> Unit,
    private val navigateToFormSetupSelection: () -> Unit,
) : (List<ObbeVioSignature>) -> Unit {

    override fun invoke(allowedSignatureTypes: List<ObbeVioSignature>) {
        // An empty list and a list of several types both go to selection; a single type of any
        // other kind navigates nowhere.
        if (allowedSignatureTypes.size == 1) {
            val unique = allowedSignatureTypes.first()
            if (unique is ObbeVioSignature.VideoSignature) {
                navigateToOtpSignatureFormSetup.invoke()
                return
            } else {
                if (unique is ObbeVioSignature.OTPSignature) {
                    navigateToVideoSignatureFormSetup.invoke()
                    return
                }
                return
            }
        }
        navigateToFormSetupSelection.invoke()
    }
}
