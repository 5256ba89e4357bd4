/*
 * Mutable holder of four optional strings and an insertion-ordered parameter map.
 */
package app.environment

import java.util.LinkedHashMap

class KeyValueHolder {
    var first: String? = null
    var second: String? = null
    var third: String? = null
    var fourth: String? = null
    val params = LinkedHashMap<String, Any?>()
}
