/*
 * Holds a shared composable lambda that draws a filled edit icon, with a string resource as its
 * content description, for use as button content.
 */
package app.acquisition.ui2

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource

object SummaryComposables {

    val summaryContent: @Composable () -> Unit =
        {
            Icon(Icons.Filled.Edit, stringResource(2131886507))
        }
}
