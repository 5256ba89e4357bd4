/*
 * Fills a JSON array with the owner group's items in iteration order; an empty group gives an
 * empty array.
 */
package app.environment

import kotlinx.serialization.json.JsonArrayBuilder

class ItemsArrayBuilder(
    private val owner: AcquisitionsGroup,
) : (JsonArrayBuilder) -> Unit {

    override operator fun invoke(jsonArray: JsonArrayBuilder) {
        owner.items.forEach { item -> jsonArray.add(item) }
    }

}
