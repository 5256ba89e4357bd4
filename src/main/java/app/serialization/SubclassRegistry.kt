/*
 * Collects pairs of a subclass reference and its serializer under one base class, in registration
 * order. Registering the same reference twice keeps both entries.
 */
package app.serialization

import kotlin.jvm.internal.ClassReference
import kotlinx.serialization.KSerializer

class SubclassRegistry<Base : Any> @PublishedApi internal constructor(
    val baseClass: ClassReference
) {
    val serializers = ArrayList<Pair<ClassReference, KSerializer<*>>>()

    fun register(reference: ClassReference, serializer: KSerializer<*>) {
        serializers += reference to serializer
    }
}
