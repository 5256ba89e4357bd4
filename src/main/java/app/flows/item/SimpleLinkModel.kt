package app.flows.item

/** A flow as a link on Home: the flow's model under the name Home's sections use. */
typealias SimpleLinkModel = SimpleObbeVioModel
