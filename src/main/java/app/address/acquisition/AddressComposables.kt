/*
 * Three ready composable lambdas, each deferring to a shared singleton lambda, so callers can pass
 * stable content slots.
 */
package app.address.acquisition

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object AddressComposables {

    val iconContent: @Composable () -> Unit = { IconContentLambda.instance() }
    /**
     * The receiver this is the ColumnScope, passed as the explicit first argument.
     */
    val surfaceContent: @Composable ColumnScope.() -> Unit = { SurfaceContentLambda.instance(this) }
    val gpsIconContent: @Composable () -> Unit = { GpsIconContentLambda.instance(); Unit }
}
