package app.ui.compose

import analytics.Analytics
import app.cache.cleanup.CertificationLoader
import app.draft.DraftRepository
import app.files2.Certification
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import logging.error

// The names that the detail's view-model action pieces (DeleteAction, MessageActionLambda,
// RunSyncLambda, ReportOpener, ScreenViewTracker ...) call and no file defined.

/** The analytics screens that the pieces name without an import. */
object Screen {
    val AcquisitionDetails: analytics.Screen = analytics.Screen.AcquisitionDetails
}

typealias PhoneMfaActions = SyncStateViewModel

/** An event on [screen]. */
fun Analytics.log(event: String, screen: analytics.Screen) = identify(event, screen)

fun Analytics.logEvent(event: String, screen: analytics.Screen) = identify(event, screen)

/** A view of [screen]. */
fun Analytics.track(screen: analytics.Screen) = capture(screen)

/** Deletes the shown report on this device [onlyLocally], or everywhere. */
suspend fun ResolveAndStoreValueDisplayer(owner: SyncStateViewModel, onlyLocally: Boolean) = ResolveAndStoreLambda(owner, onlyLocally)()

/** "Make again": a new draft prefilled from the shown report. */
suspend fun SyncStateViewModel.SyncTransferTab() = RunSyncLambda(this)()

internal suspend operator fun CertificationLoader.invoke(scope: CoroutineScope) = load()

internal val DraftRepository.draftId get() = id

val Certification.linkToken get() = obbeVioToken

fun Logger2.FallbackLogger.e(logger: Logger2, error: Throwable) = logger.error(error)
