/*
 * Turns a Markdown report template and its JSON data into a PDF file and returns the SHA-256
 * digest of the saved bytes. generate builds a flexmark option set from the renderer's base
 * options, the JSON, the locale and localized labels, then renders the template to HTML and wraps
 * it in a full HTML page. That page is printed to the target file on the main dispatcher with
 * retries, and the file is then reopened with PDFBox on the IO dispatcher to add page labels, an
 * optional signature image and split files, flatten form fields and save it. A signature image
 * download starts in the caller's scope at the beginning and is only awaited during the PDF pass,
 * so it overlaps the rendering work. The two PDF steps must run in that order because the second
 * reads the file the first one writes.
 */
package app.report3

import app.report4.AudioStrings
import app.report4.ContactStrings
import app.report4.DocumentStrings
import app.report4.FigureStrings
import app.report4.FileVideoFrameCapturer
import app.report4.ImageFetcher
import app.report4.ImageStrings
import app.report4.IntroStrings
import app.report4.NoteStrings
import app.report4.OutroStrings
import app.report4.OverviewStrings
import app.report4.PdfPageRenderer2
import app.report4.PdfStrings
import app.report4.PhotoStrings
import app.report4.PreviewModule
import app.report4.SignatureStrings
import app.report4.StaticMapFetcher
import app.report4.VideoStrings
import app.report4.WaveformExtractor
import app.report4.localizedResources
import extensions.OptionsHolder
import extensions.ArtifactKeys
import app.schema.metadata.DirectoryResolver
import com.vladsch.flexmark.html.HtmlRenderer
import com.vladsch.flexmark.parser.Parser
import com.vladsch.flexmark.util.data.DataSet
import com.vladsch.flexmark.util.data.MutableDataSet
import com.google.common.hash.HashCode as Digest
import com.google.common.hash.Hashing
import com.google.common.hash.HashingOutputStream as HashingStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.html.html
import kotlinx.html.stream.appendHTML
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logging.Logger2
import logging.debug
import logging.warn
import com.zendaren.android.R
import com.tom_roush.pdfbox.pdmodel.PDDocument as PdfDocument
import render.MarkdownRenderer
import render.RenderResult
import java.nio.file.Path
import java.nio.file.Paths
import java.util.Locale
import kotlin.io.path.outputStream

/**
 * Holds the inputs for one report run; file is both the print target and the file that is later
 * reopened, post-processed and overwritten. The class keeps no mutable state of its own, so each
 * generate call repeats the whole pipeline from the same inputs.
 */
internal class ReportGenerator(
    private val reportJson: JsonObject,
    private val services: ReportBuilder,
    private val reportTemplate: String,
    private val reportLocale: Locale,
    private val reportTitle: String,
    private val reportFileId: String?,
    private val file: Path
)
{
    /**
     * The signature download is started as a child of reportScope, so cancelling that scope also
     * cancels the pending download that the PDF pass later awaits.
     */
    suspend fun generate(reportScope: CoroutineScope): Digest
    {
        // A missing key or a JSON null falls back to the empty string, while a non-primitive value
        // makes jsonPrimitive throw.
        val reportIdentifier: String = reportJson["identifier"]?.jsonPrimitive?.contentOrNull ?: ""
        val reportDir = Paths.get(reportIdentifier)
        // This one resolver is shared by the image fetcher and by every file-based extractor
        // below, so all media lookups for this report resolve against the same identifier-based
        // path.
        val directoryResolver = DirectoryResolver(reportDir)
        val imageFetcher = ImageFetcher(services.fileSystem, directoryResolver)

        // The static-map fetcher wraps the same imageFetcher instance that the signature download
        // uses.
        val fileDownloader = StaticMapFetcher(services.fileSystem, directoryResolver, imageFetcher)

        // True when any entry of acquisitionsGroup has any acquisition whose @type is one of the
        // two signature types. For example, a single object (not an array) whose acquisition array
        // holds one entry with @type OtpSignatureAcquisition yields true, and a missing
        // acquisitionsGroup yields false. An entry that is not a JSON object makes jsonObject
        // throw.
        val includeSignature = reportJson["acquisitionsGroup"]
            .asElementList()
            .any { accessionEntry ->
                accessionEntry
                    .jsonObject["acquisition"]
                    .asElementList()
                    .any { acquisitionEntry ->
                        acquisitionEntry
                            .jsonObject["@type"]
                            ?.jsonPrimitive
                            ?.contentOrNull in setOf(
                                "ElectronicSignatureAcquisition",
                                "OtpSignatureAcquisition"
                            )
                    }
            }

        // One renderer instance supplies the base options, the extra localization keys and the
        // final HTML page writer, so all three later stages share its configuration.
        val markdownRenderer = MarkdownRenderer(
            context = services.context,
            fileProviderAuthority = services.fileProviderAuthority,
            staticMapFetcher = fileDownloader,
            waveformExtractor = WaveformExtractor(services.context, services.fileSystem, directoryResolver),
            videoExtractor = FileVideoFrameCapturer(services.context, services.fileSystem, directoryResolver),
            pdfPageRenderer = PdfPageRenderer2(services.fileSystem, directoryResolver),
            settings = services.settings,
            cachedFileLockProvider = services.fileLockProvider,
        )

        // Runs concurrently with the rendering below and is only awaited in addPageNumbers. A null
        // or blank reportFileId completes with null and no download; a download failure surfaces
        // at that await.
        val signatureResultDeferred: Deferred<Path?> = reportScope.async {
            reportFileId
                ?.takeIf { it.isNotBlank() }
                ?.let { imageFetcher.downloadImage(it) }
        }

        // Copies the renderer's base options so the per-report keys set below do not change
        // markdownRenderer.baseOptions itself.
        val options = MutableDataSet(markdownRenderer.baseOptions)
        options.set(OptionsHolder.JSON_DATA, reportJson)
        options.set(PreviewModule.LOCALE, reportLocale)
        options.set(PreviewModule.FILES_AUTHORITY, services.fileProviderAuthority)

        // Labels are looked up in the report's locale rather than the device locale. Several keys
        // map to the same resource id, so they show identical text.
        val localized = localizedResources(reportLocale, services.context)
        // Localized labels of the report sections, keyed by the renderer option they fill
        mapOf(
            PdfStrings.Header to 2131887489,
            PdfStrings.Footer to 2131887260,
            OverviewStrings.Heading to 2131887262,
            OverviewStrings.NoData to 2131887311,
            OverviewStrings.CreatedAt to 2131887253,
            OverviewStrings.Creator to 2131887223,
            OverviewStrings.Status to 2131887272,
            OverviewStrings.Contact to 2131887252,
            OverviewStrings.Description to 2131887175,
            FigureStrings.Caption to 2131887204,
            ContactStrings.Name to 2131887266,
            ContactStrings.Reference to 2131887229,
            ContactStrings.Summary to 2131887330,
            ContactStrings.Signer to 2131887269,
            ContactStrings.SignedAt to 2131887332,
            ContactStrings.SignatureMethod to 2131887333,
            ContactStrings.SignatureStatus to 2131887331,
            ContactStrings.Comment to 2131887261,
            ContactStrings.Date to 2131887186,
            ContactStrings.Category to 2131887255,
            ContactStrings.Code to 2131887225,
            ContactStrings.Identifier to 2131887228,
            ContactStrings.Issuer to 2131887227,
            ContactStrings.Phone to 2131887256,
            ContactStrings.Organization to 2131887257,
            ContactStrings.Street to 2131887200,
            ContactStrings.City to 2131887201,
            ContactStrings.Country to 2131887199,
            ContactStrings.PostalCode to 2131887205,
            ContactStrings.Website to 2131887271,
            ContactStrings.Language to 2131887224,
            ContactStrings.Version to 2131887239,
            PhotoStrings.Title to 2131887095,
            PhotoStrings.Date to 2131887186,
            PhotoStrings.Time to 2131887151,
            PhotoStrings.Latitude to 2131887140,
            PhotoStrings.Longitude to 2131887246,
            PhotoStrings.Accuracy to 2131887152,
            PhotoStrings.Altitude to 2131887168,
            PhotoStrings.Address to 2131887233,
            PhotoStrings.Device to 2131887138,
            PhotoStrings.Duration to 2131887185,
            PhotoStrings.FileSize to 2131887157,
            PhotoStrings.EmptyText to 2131887312,
            PhotoStrings.NotAvailable to 2131887322,
            PhotoStrings.Placeholder to 2131887320,
            SignatureStrings.Title to 2131887243,
            SignatureStrings.Subtitle to 2131887242,
            SignatureStrings.Signer to 2131887324,
            SignatureStrings.SignerRole to 2131887328,
            SignatureStrings.SignerEmail to 2131887325,
            SignatureStrings.SignerId to 2131887329,
            SignatureStrings.SignerAddress to 2131887327,
            SignatureStrings.SignerCompany to 2131887326,
            SignatureStrings.Witness to 2131887324,
            SignatureStrings.Date to 2131887186,
            SignatureStrings.Method to 2131887108,
            SignatureStrings.Provider to 2131887109,
            SignatureStrings.Device to 2131887138,
            SignatureStrings.Certificate to 2131887107,
            SignatureStrings.Algorithm to 2131887105,
            SignatureStrings.Timestamp to 2131887112,
            SignatureStrings.Reason to 2131887110,
            SignatureStrings.Result to 2131887111,
            IntroStrings.Title to 2131887091,
            IntroStrings.Body to 2131887265,
            VideoStrings.Title to 2131887090,
            VideoStrings.Date to 2131887186,
            VideoStrings.Camera to 2131887169,
            VideoStrings.Orientation to 2131887180,
            VideoStrings.Time to 2131887151,
            VideoStrings.Latitude to 2131887140,
            VideoStrings.Longitude to 2131887246,
            VideoStrings.Accuracy to 2131887152,
            VideoStrings.Altitude to 2131887168,
            VideoStrings.Address to 2131887233,
            VideoStrings.Device to 2131887138,
            VideoStrings.Duration to 2131887185,
            VideoStrings.FileSize to 2131887157,
            VideoStrings.Width to 2131887141,
            VideoStrings.Height to 2131887142,
            VideoStrings.Format to 2131887156,
            VideoStrings.Checksum to 2131887117,
            VideoStrings.ChecksumAlgorithm to 2131887115,
            VideoStrings.Resolution to 2131887170,
            VideoStrings.FileName to 2131887155,
            VideoStrings.NoData to 2131887311,
            VideoStrings.NoDataHint to 2131887310,
            NoteStrings.Title to 2131887101,
            NoteStrings.Date to 2131887186,
            NoteStrings.Time to 2131887151,
            NoteStrings.Description to 2131887175,
            NoteStrings.LastModified to 2131887186,
            NoteStrings.LocationAccuracy to 2131887152,
            ImageStrings.Caption to 2131887204,
            ImageStrings.AltText to 2131887202,
            NoteStrings.Latitude to 2131887140,
            NoteStrings.Longitude to 2131887246,
            NoteStrings.Accuracy to 2131887152,
            NoteStrings.Altitude to 2131887168,
            NoteStrings.Address to 2131887233,
            NoteStrings.Device to 2131887138,
            NoteStrings.NotAvailable to 2131887322,
            NoteStrings.Placeholder to 2131887319,
            AudioStrings.Title to 2131887293,
            AudioStrings.Date to 2131887186,
            AudioStrings.Time to 2131887151,
            AudioStrings.Latitude to 2131887140,
            AudioStrings.Longitude to 2131887246,
            AudioStrings.Accuracy to 2131887152,
            AudioStrings.Altitude to 2131887168,
            AudioStrings.Address to 2131887233,
            AudioStrings.Device to 2131887138,
            AudioStrings.Duration to 2131887185,
            AudioStrings.FileSize to 2131887157,
            AudioStrings.Transcript to 2131887323,
            AudioStrings.Width to 2131887141,
            AudioStrings.Height to 2131887142,
            AudioStrings.Format to 2131887156,
            AudioStrings.Checksum to 2131887117,
            AudioStrings.ChecksumAlgorithm to 2131887115,
            AudioStrings.Resolution to 2131887170,
            AudioStrings.FileName to 2131887155,
            AudioStrings.NotAvailable to 2131887322,
            AudioStrings.Placeholder to 2131887321,
            OutroStrings.Title to 2131887096,
            OutroStrings.Body to 2131887258,
            DocumentStrings.Title to 2131887283,
            DocumentStrings.Date to 2131887186,
            DocumentStrings.Time to 2131887151,
            DocumentStrings.Latitude to 2131887140,
            DocumentStrings.Longitude to 2131887246,
            DocumentStrings.Accuracy to 2131887152,
            DocumentStrings.Altitude to 2131887168,
            DocumentStrings.Address to 2131887233,
            DocumentStrings.Device to 2131887138,
            DocumentStrings.Width to 2131887141,
            DocumentStrings.Height to 2131887142,
            DocumentStrings.Checksum to 2131887117,
            DocumentStrings.ChecksumAlgorithm to 2131887115,
            DocumentStrings.NotAvailable to 2131887322,
            DocumentStrings.Placeholder to 2131887318,
            PhotoStrings.ExposureTime to 2131887190,
            PhotoStrings.Aperture to 2131887187,
            PhotoStrings.Iso to 2131887191,
            PhotoStrings.FocalLength to 2131887188,
            PhotoStrings.Flash to 2131887192,
            PhotoStrings.WhiteBalance to 2131887189,
            PhotoStrings.Orientation to 2131887198,
            PhotoStrings.Make to 2131887195,
            PhotoStrings.Model to 2131887196,
            PhotoStrings.Lens to 2131887193,
            PhotoStrings.Software to 2131887197,
            PhotoStrings.ColorSpace to 2131887194,
        ).forEach { (key, res) ->
            options.set(key, localized.getString(res))
        }

        // Applied after the fixed map, so a key present in both ends up with the renderer's
        // resource, because set replaces the earlier value.
        markdownRenderer.additionalLocalizationKeys.forEach { (key, res) ->
            options.set(key, localized.getString(res))
        }

        // Set last so no localized value can replace the caller's title.
        options.set(PdfStrings.ReportTitle, reportTitle)
        // Freezes the options into an immutable snapshot so the parser and the HTML renderer read
        // exactly the same configuration.
        val config = DataSet(options)

        val parser = Parser.builder(config).build()
        val htmlRenderer = HtmlRenderer.builder(config).build()
        // Parsing happens once; the resulting document is used both for rendering and for reading
        // the appended-files key.
        val markdownDocument = parser.parse(reportTemplate)
        // Kotlin evaluates the arguments left to right, so the key is read from the document only
        // after render has run on it.
        val renderResult = RenderResult(
            htmlRenderer.render(markdownDocument),
            ArtifactKeys.APPENDED_FILES.get(markdownDocument)
        )

        // Wraps the rendered body in a complete page that starts with a doctype line and ends with
        // a newline, and carries the appended PDF groups over unchanged.
        val renderedDocument = RenderResult(
            StringBuilder("<!DOCTYPE html>\n")
                .appendHTML()
                .html { markdownRenderer.writeReport(this, renderResult) }
                .append('\n')
                .toString(),
            renderResult.appendPdfGroups
        )

        // Printing must finish before the PDF pass starts, because addPageNumbers loads the very
        // file this call writes.
        withContext(Dispatchers.Main) {
            this@ReportGenerator.services.retryExport(reportIdentifier, file, renderedDocument)
        }
        // The digest returned here is the one computed while saving the post-processed file, not a
        // digest of the first printed version.
        return withContext(Dispatchers.IO) {
            this@ReportGenerator.services.addPageNumbers(
                reportIdentifier = reportIdentifier,
                file = this@ReportGenerator.file,
                locale = this@ReportGenerator.reportLocale,
                signatureProvider = signatureResultDeferred,
                includeUserSignature = includeSignature,
                renderedDocument = renderedDocument
            )
        }
    }

    // A missing element is an empty list and a single non-array element a list of one
    private fun JsonElement?.asElementList(): List<JsonElement> = when (this) {
        is JsonArray -> this
        null -> emptyList()
        else -> listOf(this)
    }

    /**
     * Declared as an extension on ReportBuilder so that pdfPrinter resolves against the services
     * object the caller passes in.
     */
    private suspend fun ReportBuilder.retryExport(
        reportIdentifier: String,
        file: Path,
        renderedDocument: RenderResult
    ) {
        // Allows up to three attempts; the arguments start at 8000 ms and grow by a factor of 2.0
        // up to a 24000 ms ceiling, so 8000 then 16000, with 32000 held at 24000. Each failure is
        // logged as a warning before the next attempt.
        retryWithBackoff(
            maxAttempts = 3,
            initialTimeoutMillis = 8000L,
            maxTimeoutMillis = 24000L,
            factor = 2.0,
            onError = { Logger2.warn(it) },
        ) { attempt ->
            Logger2.debug(
                message = "Exporting report $reportIdentifier to PDF file $file, attempt $attempt",
            )
            // Every attempt prints the full HTML again to the same path, so a retry replaces
            // whatever a failed attempt left behind.
            val outputFile = file.toFile()
            pdfPrinter.printToFile(renderedDocument.html, outputFile)
        }
    }

    /**
     * Loads the printed PDF, stamps page labels and the optional signature, writes split files,
     * flattens forms, and returns the SHA-256 of the bytes written back to file.
     */
    private suspend fun ReportBuilder.addPageNumbers(
        reportIdentifier: String,
        file: Path,
        locale: Locale,
        signatureProvider: Deferred<Path?>,
        includeUserSignature: Boolean,
        renderedDocument: RenderResult
    ): Digest {
        Logger2.debug(
            message = "Opening report $reportIdentifier file $file to include additional data",
        )
        // Looks up resources again in the report's locale, so the page label and section names
        // match the language of the rendered labels.
        val localized = localizedResources(locale, context)
        val pageLabelFormat = localized.getString(R.string.page_label_format)
        // The whole file is read into memory before loading, which lets the save below overwrite
        // the same path while the document is still open; use closes the document even if a later
        // step throws.
        return PdfDocument.load(file.toFile().readBytes()).use { document ->
            Logger2.info(
                "Adding report $reportIdentifier page numbers to file $file",
                Logger2.tag()
            )
            // Suspends here until the download started at the beginning of generate completes;
            // with no download the result is null and no image is passed on.
            val signatureFile = signatureProvider.await()?.let {
                fileSystem.cacheDirPath(it)
            }?.toFile()
            val reportStringId = localized.getString(R.string.report)
            // The signature label is passed only when an electronic or OTP signature acquisition
            // was found; otherwise it is null.
            val signatureStringId =
                if (includeUserSignature) localized.getString(R.string.signature) else null
            // The placement lambda receives the page number and the total page count, so page 3 of
            // 10 is formatted as String.format(pageLabelFormat, 3, 10).
            buildPages(
                originalPdfDocument = document,
                reportData = renderedDocument,
                colorHex = reportStringId,
                opacityText = signatureStringId,
                logoImagePath = signatureFile,
                placementKey = { page: Int, total: Int -> String.format(pageLabelFormat, page, total) },
            )
            // Runs on the same open document after the pages are built and before flattening and
            // saving.
            writeSplitFiles(document, renderedDocument)
            // Flattening turns any form fields into fixed page content; a document with no
            // AcroForm skips this step through the safe call.
            document.documentCatalog.acroForm?.flatten()

            Logger2.debug(
                message = "Saving report $reportIdentifier to file $file",
            )
            // Every byte that save writes passes through the SHA-256 hashing stream on its way to
            // the file, which is opened for writing and truncated.
            val sink = HashingStream(Hashing.sha256(), file.outputStream())
            sink.use {
                document.save(it)
            }
            // Read after use has closed the stream, so the digest covers the complete saved file.
            sink.hash()
        }
    }

}
