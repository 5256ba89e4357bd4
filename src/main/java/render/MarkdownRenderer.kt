/*
 * Sets up flexmark for report templates and turns the rendered result into a page. baseOptions
 * lists this object among the extensions of Parser.EXTENSIONS; a flexmark builder takes only the
 * extensions of its own kind from that list, so the HTML renderer builder calls rendererOptions
 * and extend here. rendererOptions hands the constructor's preview services to the section
 * renderers through PreviewModule's keys, and extend registers the node renderers that draw the
 * report's own nodes. additionalLocalizationKeys pairs each section label key with a string
 * resource id, and writeReport wraps the rendered HTML in a UTF-8 page.
 */
package render

import android.content.Context
import app.network5.ChatService
import app.report4.FileVideoFrameCapturer
import app.report4.Geocoder
import app.report4.JsonNodeProvider
import app.report4.PdfPageRenderer2
import app.report4.PreviewModule
import app.report4.StaticMapFetcher
import app.report4.WaveformExtractor
import app.report4.AttachmentSection
import app.report4.AudioSection
import app.report4.CoverSectionRenderer
import app.report4.ElectronicSignatureSection
import app.report4.ImageSection
import app.report4.LocationSection
import app.report4.MediaObjectSection
import app.report4.ReportDetailsSection
import app.report4.ReportSections
import app.report4.SignatureSection
import app.report4.VideoPreviewRenderer
import app.report4.VideoSection
import com.vladsch.flexmark.ext.gfm.strikethrough.StrikethroughSubscriptExtension
import com.vladsch.flexmark.ext.superscript.SuperscriptExtension
import com.vladsch.flexmark.ext.tables.TablesExtension
import com.vladsch.flexmark.html.HtmlRenderer
import com.zendaren.android.R
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.DataHolder
import com.vladsch.flexmark.util.data.DataKey
import com.vladsch.flexmark.util.data.MutableDataHolder
import com.vladsch.flexmark.util.data.MutableDataSet
import extensions.MarkerInserterExtension
import kotlinx.html.HTML
import kotlinx.html.body
import kotlinx.html.head
import kotlinx.html.meta
import kotlinx.html.unsafe

/**
 * Renders a report template (ReportGenerator): the template syntax and the report's own nodes, with
 * the services that make the previews of its acquisitions, and the page that holds the HTML.
 */
internal class MarkdownRenderer(
    val context: Context,
    val fileProviderAuthority: String,
    val staticMapFetcher: StaticMapFetcher,
    val waveformExtractor: WaveformExtractor,
    val videoExtractor: FileVideoFrameCapturer,
    val pdfPageRenderer: PdfPageRenderer2,
    val settings: ChatService,
    val cachedFileLockProvider: Geocoder,
) : HtmlRenderer.HtmlRendererExtension {
    /** The parser and renderer extensions that every report's options start from. */
    val baseOptions: DataHolder = MutableDataSet()
        .set(
            Parser.EXTENSIONS,
            listOf(
                TablesExtension.create(), StrikethroughSubscriptExtension.create(), SuperscriptExtension.create(),
                ReportMarkdownExtension(), MarkerInserterExtension(), this,
            ),
        )
        .toImmutable()

    /** Labels of the renderer's own nodes by key, beside ReportGenerator's table: the sections' rows and titles. */
    val additionalLocalizationKeys: Map<DataKey<String>, Int> = mapOf(
        CoverSectionRenderer.defaultTitleKey to R.string.report_section_default_title,
        CoverSectionRenderer.poweredByKey to R.string.report_section_powered_by,
        AttachmentSection.attachmentFormatKey to R.string.report_section_attachment_title,
        AttachmentSection.appendAttachmentTitleKey to R.string.report_section_append_attachment_title,
        AudioSection.audioAcquisitionTitleKey to R.string.report_section_audio_acquisition_title,
        AudioSection.ntpDateTimeKey to R.string.report_section_ntp_date_time,
        AudioSection.fileNameKey to R.string.report_section_file_name,
        AudioSection.dateCreatedKey to R.string.report_section_date_created,
        AudioSection.dateModifiedKey to R.string.report_section_date_modified,
        AudioSection.contentSizeKey to R.string.report_section_content_size,
        AudioSection.encodingFormatKey to R.string.report_section_encoding_format,
        AudioSection.fileExtensionKey to R.string.report_section_file_extension,
        AudioSection.locationCreatedKey to R.string.report_section_location_created,
        AudioSection.durationKey to R.string.report_section_duration,
        AudioSection.timestampKey to R.string.report_section_timestamp,
        AudioSection.sampleRateKey to R.string.report_section_sample_rate,
        AudioSection.bitsPerSampleKey to R.string.report_section_bits_per_sample,
        AudioSection.verifiedContentBodyKey to R.string.report_section_verified_content_body,
        AudioSection.verifiedContentTitleKey to R.string.report_section_verified_content_title,
        ElectronicSignatureSection.signatureTitleKey to R.string.report_section_electronic_signature_acquisition_title,
        ImageSection.imageAcquisitionTitle to R.string.report_section_image_acquisition_title,
        ImageSection.ntpDateTime to R.string.report_section_ntp_date_time,
        ImageSection.fileName to R.string.report_section_file_name,
        ImageSection.dateCreated to R.string.report_section_date_created,
        ImageSection.dateModified to R.string.report_section_date_modified,
        ImageSection.contentSize to R.string.report_section_content_size,
        ImageSection.encodingFormat to R.string.report_section_encoding_format,
        ImageSection.fileExtension to R.string.report_section_file_extension,
        ImageSection.locationCreated to R.string.report_section_location_created,
        ImageSection.width to R.string.report_section_width,
        ImageSection.imageDimensions to R.string.report_section_image_dimensions,
        ImageSection.height to R.string.report_section_height,
        ImageSection.verifiedContentBody to R.string.report_section_verified_content_body,
        ImageSection.verifiedContentTitle to R.string.report_section_verified_content_title,
        ImageSection.deepfakeContentAiTitle to R.string.report_section_deepfake_content_ai_title,
        ImageSection.deepfakeContentAiBody to R.string.report_section_deepfake_content_ai_body,
        ImageSection.deepfakeContentNotAiTitle to R.string.report_section_deepfake_content_notai_title,
        ImageSection.deepfakeContentNotAiBody to R.string.report_section_deepfake_content_notai_body,
        ImageSection.deepfakeContentMaybeAiTitle to R.string.report_section_deepfake_content_maybeai_title,
        ImageSection.deepfakeContentMaybeAiBody to R.string.report_section_deepfake_content_maybeai_body,
        ImageSection.rebroadcastingDetectedTitle to R.string.report_section_rebroadcasting_content_detected_title,
        ImageSection.rebroadcastingDetectedBody to R.string.report_section_rebroadcasting_content_detected_body,
        ImageSection.rebroadcastingNotDetectedTitle to R.string.report_section_rebroadcasting_content_notdetected_title,
        ImageSection.rebroadcastingNotDetectedBody to R.string.report_section_rebroadcasting_content_notdetected_body,
        ImageSection.rebroadcastingMaybeTitle to R.string.report_section_rebroadcasting_content_maybe_title,
        ImageSection.rebroadcastingMaybeBody to R.string.report_section_rebroadcasting_content_maybe_body,
        LocationSection.locationAcquisitionTitle to R.string.report_section_location_acquisition_title,
        LocationSection.detectedLocationHeader to R.string.report_section_detected_location_header,
        LocationSection.insertedLocationHeader to R.string.report_section_inserted_location_header,
        LocationSection.ntpDateTime to R.string.report_section_ntp_date_time,
        LocationSection.address to R.string.report_section_address,
        LocationSection.detectedLocationAddress to R.string.report_section_detected_location_address,
        LocationSection.insertedLocationAddress to R.string.report_section_inserted_location_address,
        LocationSection.distanceFromLocation to R.string.report_section_distance_from_location,
        LocationSection.distanceFromDetectedLocation to R.string.report_section_distance_from_detected_location,
        LocationSection.detectedLocation to R.string.report_section_detected_location,
        LocationSection.latitude to R.string.report_section_latitude,
        LocationSection.longitude to R.string.report_section_longitude,
        LocationSection.location to R.string.report_section_location,
        LocationSection.horizontalAccuracy to R.string.report_section_horizontal_accuracy,
        LocationSection.altitude to R.string.report_section_altitude,
        LocationSection.altitudeAccuracy to R.string.report_section_altitude_accuracy,
        LocationSection.speed to R.string.report_section_speed,
        LocationSection.speedAccuracy to R.string.report_section_speed_accuracy,
        LocationSection.noAddressResolved to R.string.report_section_no_address_resolved,
        LocationSection.noLocation to R.string.report_section_no_location,
        MediaObjectSection.FILE_ACQUISITION_TITLE to R.string.report_section_file_acquisition_title,
        MediaObjectSection.NTP_DATE_TIME to R.string.report_section_ntp_date_time,
        MediaObjectSection.FILE_NAME to R.string.report_section_file_name,
        MediaObjectSection.SHA_256_FINGERPRINT to R.string.report_section_sha_256_fingerprint,
        MediaObjectSection.ACQUISITION_DATE to R.string.report_section_acquisition_date,
        MediaObjectSection.DATE_CREATED to R.string.report_section_date_created,
        MediaObjectSection.DATE_MODIFIED to R.string.report_section_date_modified,
        MediaObjectSection.CONTENT_SIZE to R.string.report_section_content_size,
        MediaObjectSection.ENCODING_FORMAT to R.string.report_section_encoding_format,
        MediaObjectSection.FILE_EXTENSION to R.string.report_section_file_extension,
        MediaObjectSection.FILE_SIZE to R.string.report_section_file_size,
        MediaObjectSection.LOCATION_CREATED to R.string.report_section_location_created,
        MediaObjectSection.VERIFIED_CONTENT_BODY to R.string.report_section_verified_content_body,
        MediaObjectSection.VERIFIED_CONTENT_TITLE to R.string.report_section_verified_content_title,
        ReportDetailsSection.acquisitionDetailsTitle to R.string.report_section_acquisition_details_title,
        ReportDetailsSection.deviceDetailsTitle to R.string.report_section_device_details_title,
        ReportDetailsSection.userDetailsTitle to R.string.report_section_user_details_title,
        ReportDetailsSection.userId to R.string.report_section_user_id,
        ReportDetailsSection.firstName to R.string.report_section_first_name,
        ReportDetailsSection.lastName to R.string.report_section_last_name,
        ReportDetailsSection.email to R.string.report_section_email,
        ReportDetailsSection.reportId to R.string.report_section_report_id,
        ReportDetailsSection.ntpDateTime to R.string.report_section_ntp_date_time,
        ReportDetailsSection.ntpServerPool to R.string.report_section_ntp_server_pool,
        ReportDetailsSection.deviceModel to R.string.report_section_device_model,
        ReportDetailsSection.deviceScreenWidth to R.string.report_section_device_screen_width,
        ReportDetailsSection.deviceScreenHeight to R.string.report_section_device_screen_height,
        ReportDetailsSection.osName to R.string.report_section_os_name,
        ReportDetailsSection.osVersion to R.string.report_section_os_version,
        ReportDetailsSection.appName to R.string.report_section_app_name,
        ReportDetailsSection.appVersion to R.string.report_section_app_version,
        ReportDetailsSection.appBuildNumber to R.string.report_section_app_build_number,
        ReportDetailsSection.battery to R.string.report_section_battery,
        ReportDetailsSection.wifiSsid to R.string.report_section_wifi_ssid,
        ReportDetailsSection.deviceLanguage to R.string.report_section_device_language,
        ReportDetailsSection.externalIpAddress to R.string.report_section_external_ip_address,
        ReportSections.ntpDateTimeLastSync to R.string.report_section_ntp_date_time_last_sync,
        ReportSections.ntpDateTimeNotSynced to R.string.report_section_ntp_date_time_not_synced,
        ReportSections.booleanTrue to R.string.report_section_boolean_true,
        ReportSections.booleanFalse to R.string.report_section_boolean_false,
        ReportSections.sha256Key to R.string.report_section_sha_256,
        ReportSections.digitallySignedByKey to R.string.report_section_digitally_signed_by,
        ReportSections.challengeCodeKey to R.string.report_section_challenge_code,
        SignatureSection.signatureTitleKey to R.string.report_section_electronic_signature_otp_acquisition_title,
        SignatureSection.phoneKey to R.string.report_section_phone,
        VideoPreviewRenderer.screenRecordingTitle to R.string.report_section_screen_recording_acquisition_title,
        VideoPreviewRenderer.screenDisplayCode to R.string.report_section_screen_display_code,
        VideoSection.VIDEO_ACQUISITION_TITLE to R.string.report_section_video_acquisition_title,
        VideoSection.NTP_DATE_TIME to R.string.report_section_ntp_date_time,
        VideoSection.FILE_NAME to R.string.report_section_file_name,
        VideoSection.DATE_CREATED to R.string.report_section_date_created,
        VideoSection.DATE_MODIFIED to R.string.report_section_date_modified,
        VideoSection.CONTENT_SIZE to R.string.report_section_content_size,
        VideoSection.ENCODING_FORMAT to R.string.report_section_encoding_format,
        VideoSection.FILE_EXTENSION to R.string.report_section_file_extension,
        VideoSection.LOCATION_CREATED to R.string.report_section_location_created,
        VideoSection.WIDTH to R.string.report_section_width,
        VideoSection.HEIGHT to R.string.report_section_height,
        VideoSection.VIDEO_DIMENSIONS to R.string.report_section_video_dimensions,
        VideoSection.DURATION to R.string.report_section_duration,
        VideoSection.TIMESTAMP to R.string.report_section_timestamp,
        VideoSection.CONTAINS_AUDIO to R.string.report_section_contains_audio,
        VideoSection.SAMPLE_RATE to R.string.report_section_sample_rate,
        VideoSection.BITS_PER_SAMPLE to R.string.report_section_bits_per_sample,
        VideoSection.NUMBER_OF_FRAMES to R.string.report_section_number_of_frames,
        VideoSection.FRAME_RATE to R.string.report_section_frame_rate,
        VideoSection.VERIFIED_CONTENT_BODY to R.string.report_section_verified_content_body,
        VideoSection.VERIFIED_CONTENT_TITLE to R.string.report_section_verified_content_title,
        VideoSection.DECLARED_FIRST_NAME to R.string.report_section_declared_first_name,
        VideoSection.DECLARED_LAST_NAME to R.string.report_section_declared_last_name,
    )

    /** The sections read the services that make their previews, maps and addresses from the options. */
    override fun rendererOptions(options: MutableDataHolder) {
        // Each set replaces any value already held under that key; the sections look the services
        // up by these same PreviewModule keys, so the waveform extractor is what audio sections
        // get for their wave images.
        options.set(PreviewModule.AUDIO_WAVE_IMAGE_GENERATOR, waveformExtractor)
        // The FileVideoFrameCapturer passed as videoExtractor is what VIDEO_FRAME_CAPTURER returns
        // to the sections.
        options.set(PreviewModule.VIDEO_FRAME_CAPTURER, videoExtractor)
        // PdfPageRenderer2 serves the PDF previews under PDF_PREVIEW_GENERATOR.
        options.set(PreviewModule.PDF_PREVIEW_GENERATOR, pdfPageRenderer)
        // The Geocoder passed as cachedFileLockProvider is what the location sections receive
        // under LOCATION_GEOCODER.
        options.set(PreviewModule.LOCATION_GEOCODER, cachedFileLockProvider)
        // The static map fetcher given to the constructor reaches the location sections under
        // LOCATION_MAP_FETCHER.
        options.set(PreviewModule.LOCATION_MAP_FETCHER, staticMapFetcher)
    }

    /**
     * rendererType is not checked, so the same two node renderer factories are added whatever type
     * of renderer is being built.
     */
    override fun extend(htmlRendererBuilder: HtmlRenderer.Builder, rendererType: String) {
        // "===" page breaks
        htmlRendererBuilder.nodeRendererFactory(JsonNodeProvider.JsonNodeProviderFactory())
        // $[section attributes](JMESPath) blocks, each rendered by its section
        htmlRendererBuilder.nodeRendererFactory(PreviewModule.Factory())
    }

    /** The full page of a rendered report. */
    fun writeReport(html: HTML, result: RenderResult) {
        // The charset meta in head makes the page be read as UTF-8, whatever text the report's
        // labels and data hold.
        html.head { meta(charset = "utf-8") }
        // unsafe adds result.html as markup rather than as text; a plain text append would have
        // kotlinx.html escape < and &, and the page would show the tags instead of the report.
        html.body { unsafe { +result.html } }
    }
}
