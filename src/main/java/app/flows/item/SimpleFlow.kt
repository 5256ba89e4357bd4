package app.flows.item

/** The catalogue card's name for the flow it shows. */
typealias SimpleFlow = SimpleObbeVioModel
