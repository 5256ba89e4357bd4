/*
 * Defines a one-argument function that ignores the list it gets and returns null.
 */
package app.serialization

import kotlin.jvm.internal.Lambda

class NullListLambda(arity: Int) : Lambda<Nothing?>(arity), Function1<List<*>, Nothing?> {
    override fun invoke(list: List<*>): Nothing? {
        return null
    }
}
