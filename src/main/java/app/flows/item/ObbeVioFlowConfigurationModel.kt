package app.flows.item

/** Objeto mínimo de configurações do fluxo do link */
data class ObbeVioFlowConfigurationModel(
    val otpAuth: Boolean,
    val login: LoginRequirement,
    val uploadFiles: LoginRequirement?,
    val duplicable: Boolean,
    val hidePreview: Boolean,
)
