package app.archive.ui

import app.archive.effect.ArchiveEffect
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Loads the entry for the given query and emits it together with [source].
 * The view model's progress flag is set while this runs; failures are logged.
 *
 * @param query The query passed to the loader.
 * @param source The value emitted alongside the loaded entry.
 */
suspend fun loadCertifications(viewModel: SyncViewModel, query: String, source: String) {
    // Set before the IO work so the progress shows during loading.
    viewModel.refreshing.value = true
    try {
        // The loader is constructed on the IO dispatcher.
        val loader = withContext(Dispatchers.IO) { CertificationLoader(viewModel.preferences, query) }
        viewModel.eventChannel.emit(ArchiveEffect.DuplicatedDraftInfo(loader.draftId, source))
    } catch (cancel: CancellationException) {
        viewModel.refreshing.value = false
        throw cancel
    } catch (error: Throwable) {
        // Any other Throwable, including one from emit, is logged and not rethrown.
        Logger.log(Logger.Severity.ERROR, error)
    }
    // Reached after success or a logged failure.
    viewModel.refreshing.value = false
}
