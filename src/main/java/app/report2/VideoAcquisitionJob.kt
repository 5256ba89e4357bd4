/*
 * Fills a VideoAcquisitionBuilder from one form item and its data in three steps: a timestamp
 * copied from the NTPDateTime, an import of the video into the exporter's report directory, then
 * the form's locale, id, title and description.
 */
package app.report2

import acquisition.AcquisitionData
import app.environment.VideoAcquisitionBuilder
import app.environment.applyMediaAction
import app.environment.importMediaFileAlt
import app.environment.runPropertyAction
import app.flows.item.FormItem
import app.progress.VideoAcquisitionData
import app.storage2.resolvePath
import ntp.NTPDateTime
import java.util.Locale

class VideoAcquisitionJob(
    private val info: FormItem,
    private val storage: ReportExporter,
    private val acquisitionData: AcquisitionData,
    private val locale: Locale,
    private val listener: NTPDateTime
) {
    suspend operator fun invoke(videoAcquisition: VideoAcquisitionBuilder) {
        videoAcquisition.applyMediaAction {
            DateTimeMapper.copyTimestamp(it, listener)
        }

        // Throws ClassCastException if the constructor was given any other AcquisitionData
        // subtype.
        val videoData = acquisitionData as VideoAcquisitionData
        // A null video skips only the import; otherwise the callback is the load method of a
        // DurationLoader holding both the video data and this video.
        videoData.video?.let {
            videoAcquisition.importMediaFileAlt(
                storage.context,
                storage.reportDirectory,
                storage.pathsResolver.resolvePath(it),
                it.hashCode,
                DurationLoader(videoData, it)::load
            )
        }

        // Runs whether or not a video was imported.
        videoAcquisition.runPropertyAction {
            it.locale = locale
            it.propertyId = info.id
            it.name = info.title
            it.description = info.description
        }
    }
}
