package app.flows.item

/** Objeto mínimo de configurações do fluxo do link */
data class ObbeVioFlowSettingsModel(
    val location: LoginRequirement,
    val signature: LoginRequirement,
    val title: LoginRequirement,
    val notes: LoginRequirement,
    val signatureLimits: SignatureLimitsModel,
    val signatures: List<ObbeVioSignature>,
)
