/*
 * Maps any index to null after reading that position of items, which throws for an index outside
 * the list.
 */
package app.ui.compose

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemLookupLambda constructor(
    public val receiver: NullResultLambda,
    public val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items.get(index)
        return null
    }
}
