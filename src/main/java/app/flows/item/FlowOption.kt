package app.flows.item

/** Tipo de opção da introdução do link */
enum class FlowOption {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes both.
     */
    Authenticity,

    Acquisition
}
