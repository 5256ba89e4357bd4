package app.ui.flow

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.R
import app.flows.item.SimpleFlow

/** A flow card's tags: one-time use and the flow's own price in credits, where it has them. */
@Composable
fun FlowRowLambda(flow: SimpleFlow) {
    if (flow.onetime) Text(stringResource(R.string.flow_tag_onetime), style = MaterialTheme.typography.labelSmall)
    flow.price?.let { Text(pluralStringResource(R.plurals.credit_min, it, it), style = MaterialTheme.typography.labelSmall) }
}
