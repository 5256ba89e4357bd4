/*
 * Callback whose action depends on kind. Kind 0 sets a deep link's URI pattern from value. Any
 * other kind fills a JSON object with a QuantitativeValue carrying value's bearing.
 */
package app.navigation

import androidx.navigation.NavDeepLinkDslBuilder
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import location2.ContentSource

class DeepLinkOrJsonLambda(
    private val value: Any?,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        // Input and value are cast inside each branch, so an input or value of the wrong type for
        // the kind throws ClassCastException.
        when (kind) {
            0 -> {
                (input as NavDeepLinkDslBuilder).uriPattern = value as String?
            }
            else -> {
                (input as JsonObjectBuilder).apply {
                    put("@type", "QuantitativeValue")
                    put("value", (value as ContentSource).bearing)
                    put("unitCode", "DD")
                    put("unitText", "°")
                }
            }
        }
    }
}
