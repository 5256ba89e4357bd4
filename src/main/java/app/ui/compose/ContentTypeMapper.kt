/*
 * Turns a lazy-list index into a content type by looking up the attachment at that index and
 * passing it to the key function.
 */
package app.ui.compose

import app.ui.compose.ReportState as ObbeVioScreens
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ContentTypeMapper(
    private val keyFunction: NullKeyFunction,
    private val items: List<ObbeVioScreens.AttachmentData>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside items throws.
        val item = items[index]
        return keyFunction.invoke(item)
    }
}
