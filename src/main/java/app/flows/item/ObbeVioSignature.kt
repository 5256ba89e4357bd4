package app.flows.item

/**
 * Identificador da assinatura do link
 */
sealed interface ObbeVioSignature {
    /** OTP signature */
    data class OTPSignature(
        val phoneNumber: String?,
    ) : ObbeVioSignature

    /** Video signature */
    data class VideoSignature(
        val type: String,
        val terms: SignatureTermsModel,
        val textReadFormat: String?,
    ) : ObbeVioSignature {
        /** Whether the type is "fea_terms" */
        val isTerms = type == "fea_terms"
    }

    companion object {
        /**
         * Default video signature: type "fea_simple" leaves isTerms false, and it carries empty
         * terms and no textReadFormat.
         */
        val defaultVideo = VideoSignature("fea_simple", SignatureTermsModel.EMPTY, null)
    }
}
