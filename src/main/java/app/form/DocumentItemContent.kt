/*
 * A composable lambda object that draws the form header for one document item.
 */
package app.form

import acquisition.FormHeader
import androidx.compose.runtime.Composable
import app.flows.item.FormItem

internal class DocumentItemContent(
    val handler: FormItem.DocumentItem,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        FormHeader(handler)
    }


}
