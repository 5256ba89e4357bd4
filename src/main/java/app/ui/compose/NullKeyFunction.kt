/*
 * Returns null for any argument; as a content-type function it gives every item the same null
 * type.
 */
package app.ui.compose

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

object NullKeyFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
