package app.flows.item

/**
 * Bundles a flow with its locale, version and configuration; ObbeVioModel reads the OTP setting
 * from the configuration.
 */
data class ObbeVioFlowTemplateModel(
    val flow: ObbeVioFlowModel,
    val locale: String,
    val version: String,
    val configuration: ObbeVioFlowConfigurationModel
)
