/*
 * Stacks the terms title in h5 style above its body text in body2 style. Both styles come from the
 * current Material typography, and both texts sit inside the caller's column.
 */
package app.camera.permission

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.flows.item.SignatureTermsModel

@Composable
fun ColumnScope.TwoLabelColumnContent(
    config: SignatureTermsModel
) {
    Text(config.title, style = MaterialTheme.typography.h5)
    Text(config.text, style = MaterialTheme.typography.body2)
}
