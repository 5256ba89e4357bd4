package app.flows.item

/**
 * Modelo de dados (Model) dos termos da assinatura
 */
data class SignatureTermsModel(
    val title: String,
    val text: String,
    val cta: String,
) {
    /**
     * All fields empty; data class equality matches any all-empty terms.
     */
    companion object {
        /** Termos vazios */
        val EMPTY = SignatureTermsModel("", "", "")
    }
}
