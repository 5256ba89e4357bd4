/*
 * Renders a bounded form item by passing it to FormHeader, imported here as TextComposable.
 */
package app.formscreen

import acquisition.FormHeader as TextComposable
import androidx.compose.runtime.Composable
import app.flows.item.FormItem

@Composable
fun ContentSlot(content: FormItem.BoundedItem) {
    TextComposable(content)
}
