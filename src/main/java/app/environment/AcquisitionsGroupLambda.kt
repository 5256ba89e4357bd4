package app.environment

import kotlinx.serialization.json.JsonArrayBuilder

class AcquisitionsGroupLambda(private val owner: NestedAcquisition) : (JsonArrayBuilder) -> Unit {
    override fun invoke(jsonArrayBuilder: JsonArrayBuilder) {
        // Keeps the order in which the groups were added; no group gives an empty array.
        for (item in owner.nestedItems) {
            jsonArrayBuilder.add(item)
        }
    }
}
