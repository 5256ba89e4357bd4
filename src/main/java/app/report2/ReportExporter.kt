/*
 * Builds a report's JSON object from a form flow template and a draft, and imports the files and
 * images attached to its answers. buildReport resolves the flow's locale. It fetches user info
 * only for a logged-in session and workspace credentials only when a workspace token exists. It
 * then hands both to collectPagesFlow through an AddOnSyncJob. Each item is routed through
 * syncItem to a job built for its kind, and acquire and persistImages copy media into
 * reportDirectory. The exporter passes itself into every job, so the jobs can reach its internal
 * members.
 */
package app.report2

import android.content.Context
import acquisition.AcquisitionData
import app.draft.DraftRepository
import app.environment.AcquisitionsGroup
import app.environment.FileAcquisitionBuilder
import app.environment.FileOrigin
import app.environment.ImageAcquisition
import app.environment.applyEntryAction
import app.environment.collectPagesFlow
import app.environment.emitItem
import app.environment.applyFileAction
import app.environment.importByMimeTypeAll
import app.environment.importMediaWithFallback
import app.environment.runAction
import app.environment.runCollectionAction
import app.environment.runDocumentAction
import app.environment.runNestedScope
import app.files3.FileAcquisitionData
import app.flows.item.FormItem
import app.flows.item.ObbeVioModel
import app.formscreen.ImageAcquisitionData
import app.lifecycle2.DetailsProvider
import app.net.result.getOrThrow
import app.network5.ChatService
import app.repository.SessionRepository
import retry.retryWithBackoff
import app.schema.metadata.DirectoryResolver
import app.storage2.PathResolver
import app.storage2.resolvePath
import auth2.AuthRepository
import auth2.AuthState
import logging.Logger2
import logging.info
import ntp.NTPDateTime
import kotlinx.serialization.json.JsonObject
import java.nio.file.Path
import java.util.Locale

class ReportExporter(
    internal val context: Context,
    private val environmentAcquisitionBuilderFactory: DetailsProvider,
    internal val pathsResolver: PathResolver,
    private val relativePathGenerator: DirectoryResolver,
    internal val userInfoDataSource: SessionRepository,
    private val workspaceDataSource: ChatService,
    private val authStateProvider: AuthRepository,
    internal val versionName: String,
    internal val buildNumber: Int
) {
    /**
     * Picks a job object for each item kind and hands it to a builder extension, and that builder
     * call differs between kinds. Image items, note items and any kind not listed add nothing to
     * the group.
     */
    private suspend fun FormItem.applyItem(
        builder: AcquisitionsGroup, dateTime: NTPDateTime, data: AcquisitionData, locale: Locale
    ) {
        when(this) {
            is FormItem.BoundedItem -> {
                // Bounded items are resolved with the draft data, time and locale through the
                // group's collection action.
                val action = ImageAnswerResolver(this@ReportExporter, data, dateTime, locale, this)
                builder.runCollectionAction(action::resolve)
            }
            is FormItem.RatingItem -> {
                val action = ImageAcquisitionJob(this, this@ReportExporter, data, locale, dateTime)
                builder.runCollectionAction(action::invoke)
            }
            is FormItem.DateItem -> {
                val action = VideoAcquisitionJob(this, this@ReportExporter, data, locale, dateTime)
                builder.runNestedScope(action::invoke)
            }
            is FormItem.LinkItem -> {
                val action = AudioAcquisitionJob(this, this@ReportExporter, data, locale, dateTime)
                builder.applyEntryAction(action::invoke)
            }
            is FormItem.ButtonItem -> {
                val action = ScreenRecordingAcquisitionFlow(this, this@ReportExporter, data, locale, dateTime)
                // The builder supplies a value as it, and with(action) calls action's member
                // extension on that value, so the job runs in the context the builder gives.
                builder.emitItem { with(action) { it() } }
            }
            is FormItem.BoundedListItem -> {
                val action = FileAcquisitionFlow(this, this@ReportExporter, data, locale, dateTime)
                builder.runAction { with(action) { it() } }
            }
            is FormItem.DocumentItem -> {
                val action = DocumentDownloadAcquisitionFlow(this, this@ReportExporter, data, locale, dateTime)
                builder.runAction { with(action) { it() } }
            }
            is FormItem.GroupItem -> {
                // The item is bound to a local before the lambda, so the nested sync gets this
                // group item whatever receiver the lambda body sees.
                val item = this
                builder.runDocumentAction { it.NestedFormSync(item, this@ReportExporter, data, dateTime, locale) }
            }
            is FormItem.PlainItem, is FormItem.ToggleItem,
            is FormItem.RangeItem, is FormItem.CodeItem,
            is FormItem.MaskItem, is FormItem.MultiChoiceItem,
            is FormItem.SelectItem, is FormItem.ChoiceItem,
            is FormItem.PatternItem, is FormItem.ValidatedItem.EmailInput,
            is FormItem.ValidatedItem.TextInput, is FormItem.ValidatedItem.NumberInput,
            is FormItem.ValidatedItem.RangeInput, is FormItem.ValidatedItem.PhoneInput,
            is FormItem.ValidatedItem.DecimalInput, is FormItem.ValidatedItem.UriInput,
            is FormItem.ValidatedItem.PasswordInput, is FormItem.NoteItem -> {
                // Note items share this branch but add nothing to the report
                if (this !is FormItem.NoteItem) {
                    // Plain input kinds share one resolver that writes the answer through the
                    // builder's file action.
                    val action = AnswerResolver(this, data, this@ReportExporter, dateTime, locale)
                    builder.applyFileAction(action::resolve)
                }
            }
            is FormItem.ImageItem -> {

            }
        }
    }

    /** Adds one item to its group; an item the draft has no data or acquisition time for adds nothing. */
    internal suspend fun syncItem(
        builder: AcquisitionsGroup, item: FormItem, dateTime: NTPDateTime?, data: AcquisitionData?, locale: Locale
    ) {
        if (dateTime != null && data != null) item.applyItem(builder, dateTime, data, locale)
    }

    @Suppress("Recycle")
    internal suspend fun acquire(
        builder: FileAcquisitionBuilder, metadata: FileAcquisitionData, origin: FileOrigin
    ) {
        // Each entry is destructured into its data and its analysis state, and an empty file list
        // imports nothing.
        metadata.files.forEach { (data, state) ->
            val result = state.analysisResult
            // reportDirectory is a getter, so it asks pathsResolver again for each file rather
            // than reusing a stored path.
            val destinationDir = reportDirectory
            val resolvedPath = pathsResolver.resolvePath(data)
            // The data's own hashCode property is passed alongside the resolved path and the
            // analysis result.
            val hashHint = data.hashCode
            // Each media kind copies the file's acquisition time and tags it with this call's
            // origin.
            builder.importByMimeTypeAll(
                context,
                destinationDir,
                resolvedPath,
                hashHint,
                result,
                imageConfig = { it.FlagSetLambda(origin, data) },
                videoConfig = { it.ValueSetLambda(origin, data) },
                audioConfig = RecordSaver(origin, data)::save,
                fileConfig = RecordUpdater(origin, data)::update,
            )
        }
    }

    @Suppress("Recycle")
    internal suspend fun persistImages(
        acquisition: ImageAcquisition, metadata: ImageAcquisitionData
    ) {
        // The whole pair is kept because PairWriter takes both the data and its state, not only
        // the destructured parts.
        metadata.images.forEach { pair ->
            val (data, state) = pair
            val destinationDir = reportDirectory
            val resolvedPath = pathsResolver.resolvePath(data)
            val hashHint = data.hashCode
            val result = state.analysisResult
            // Images take a single writer callback instead of one per media kind, unlike acquire.
            acquisition.importMediaWithFallback(
                context,
                destinationDir,
                resolvedPath,
                hashHint,
                result,
                PairWriter(pair)::write,
            )
        }
    }

    /**
     * Resolves the files directory for the relative directory given by relativePathGenerator, and
     * is computed again on every read.
     */
    val reportDirectory: Path get() =
        pathsResolver.filesDirPath(relativePathGenerator.directory)

    suspend fun buildReport(
        obbeVioModel: ObbeVioModel, draft: DraftRepository
    ): JsonObject {

        val token = obbeVioModel.token
        val tlReportUuid = draft.id
        Logger2.info(
            "Building report JSON+LD. ObbeVio token: $token - Report UUID: " +
                    "$tlReportUuid - Base relative path: ${relativePathGenerator.directory}"
        )

        val tlFlow = obbeVioModel.flowTemplate
        // Locale.forLanguageTag drops ill-formed subtags instead of throwing, so a bad tag in the
        // template gives a partial or undetermined locale.
        val locale = Locale.forLanguageTag(tlFlow.locale)

        val userInfoState = authStateProvider.state.value
        // Only a LoggedIn state triggers the user-info fetch, and every other auth state leaves
        // userInfo null.
        val userInfo = if (userInfoState !is AuthState.LoggedIn) {
            null
        } else {
            // RetryLoop wraps this exporter, and whatever retryWithBackoff returns becomes
            // userInfo.
            retryWithBackoff(3, block = RetryLoop(this)::invoke)
        }

        // A 404 from the workspace endpoint means there are no credentials to attach
        val credentials = workspaceDataSource.getState().value?.token?.let { token ->
            retryWithBackoff(3) { _ ->
                val match = workspaceDataSource.sendRequest(token).takeUnless {
                    // A 404 turns the result into null through takeUnless, so the block returns
                    // null and credentials stay null without an error. Any other response is
                    // unwrapped by getOrThrow.
                    it.response.code == 404
                }

                match?.getOrThrow()
            }
        }


        // The locale, draft, template, user info and credentials gathered above travel together in
        // one AddOnSyncJob, and the JsonObject that collectPagesFlow produces is the report.
        return environmentAcquisitionBuilderFactory.collectPagesFlow(
            AddOnSyncJob(
                obbeVioModel, locale, draft, tlFlow,
                this@ReportExporter, userInfo, credentials
            )
        )
    }
}
