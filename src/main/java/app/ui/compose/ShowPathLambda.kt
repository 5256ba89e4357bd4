/*
 * Acts as a click action that casts state to ReportState.ReportData and passes its report
 * attachment's relativeFilePath to onPathSelected; any other state throws ClassCastException.
 */
package app.ui.compose

import java.nio.file.Path

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ShowPathLambda(
    val onPathSelected: Function1<Path, Unit>,
    val state: ReportState
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val relativeFilePath = (state as ReportState.ReportData).reportAttachment.relativeFilePath
        onPathSelected.invoke(relativeFilePath)
    }
}
