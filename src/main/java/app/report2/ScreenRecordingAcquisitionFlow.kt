package app.report2

import acquisition.AcquisitionData
import app.environment.ScreenRecordingAcquisition
import app.environment.applyPartAction
import app.environment.importMediaFileWith
import app.environment.runFieldAction
import app.flows.item.FormItem
import app.screenrecord.ScreenRecordingAcquisitionData
import app.storage2.resolvePath
import ntp.NTPDateTime
import java.util.Locale

/**
 * Applies a screen-recording acquisition event to the report.
 */
class ScreenRecordingAcquisitionFlow(
    private val info: FormItem,
    private val runner: ReportExporter,
    private val acquisitionData: AcquisitionData,
    private val locale: Locale,
    private val reporter: NTPDateTime
) {

    /**
     * Order: the timestamp is copied first, then the recording is imported if present, then the
     * field metadata is written.
     */
    suspend operator fun ScreenRecordingAcquisition.invoke() {
        applyPartAction {
            DateTimeMapper.copyTimestamp(this, reporter)
        }

        // Throws ClassCastException if this flow receives data of any other acquisition type.
        val data = acquisitionData as ScreenRecordingAcquisitionData

        // Only imports the recording when a video file is present.
        data.video?.let { video ->
            screenDisplayCode = data.screenDisplayCode

            // screenDisplayCode is set only when a video exists, alongside the import.
            importMediaFileWith(
                runner.context,
                runner.reportDirectory,
                runner.pathsResolver.resolvePath(video),
                video.hashCode,
                // The frame times are taken from the acquisition data, not read from the file.
                DurationRefresher(data, video)::refresh
            )
        }

        runFieldAction {
            // The qualified this is needed because the receiver's own locale would otherwise
            // shadow the flow's locale.
            this.locale = this@ScreenRecordingAcquisitionFlow.locale
            propertyId = info.id
            name = info.title
            description = info.description
        }
    }
}
