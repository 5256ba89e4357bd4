package app.acquisition.ui2

import androidx.compose.runtime.Composable
import ui.layout.IconComponent
import app.util.StringResources

object SummaryComposables {

    /**
     * Held as a single value, so every caller passes the same lambda instance.
     */
    val summaryContent: @Composable () -> Unit =
        {
            IconComponent(L0.g_2.a(), StringResources.getString(2131886507))
        }
}
