package app.flows.item

/** Objeto mínimo da introdução do link */
data class ObbeVioFlowIntroModel(
    val logo: String?,
    val cover: String?,
    val title: String?,
    val body: String?,
    val options: List<FlowOption>,
)
