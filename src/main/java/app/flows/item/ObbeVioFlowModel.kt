package app.flows.item

/** Objeto do fluxo do link */
data class ObbeVioFlowModel(
    val intro: ObbeVioFlowIntroModel,
    val form: ObbeVioFormModel,
    val settings: ObbeVioFlowSettingsModel,
)
