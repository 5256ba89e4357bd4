/*
 * Logs an open_report analytics event for the AcquisitionDetails screen and only then passes the
 * path to onOpen.
 */
package app.ui.compose

import analytics.Screen
import java.nio.file.Path
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.EncodedPathOpener

class ReportOpener(
    private val viewModel: SyncStateViewModel,
    private val onOpen: EncodedPathOpener,
) : Lambda<Unit>(1), Function1<Path, Unit> {
    override fun invoke(path: Path) {
        viewModel.analytics.logEvent("open_report", Screen.AcquisitionDetails)
        onOpen.invoke(path)
    }
}
