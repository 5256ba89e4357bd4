/*
 * Exposes ContentSurfaceContent as a ColumnScope receiver lambda for column content slots.
 */
package app.obbeVio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ContentSurfaceHost {

    val contentConfig: @Composable ColumnScope.() -> Unit = { ContentSurfaceContent(this) }

}
