/*
 * Loads the draft for the current certification report on the IO dispatcher, then emits its draft
 * id with the link token to the pending channel, keeping syncEnabled true for the duration.
 */
package app.ui.compose

import app.cache.cleanup.CertificationLoader
import app.draft.DraftRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

class RunSyncLambda(
    val owner: SyncStateViewModel,
) {
    suspend operator fun invoke() {
        owner.syncEnabled.value = true

        try {
            // Returns early when there is no report or no report id, and finally still resets
            // syncEnabled.
            val certification = owner.certificationStore.reportsFlow.value ?: return

            if (certification.reportId == null) {
                return
            }

            val result = withContext(Dispatchers.IO) { CertificationLoader(owner.mediaSource, certification.reportId).invoke(this) }
            val repository = result as DraftRepository
            val mediaRef = certification.linkToken!!
            owner.pendingChannel.emit(
                SyncStateViewModel.DuplicatedDraftInfo(
                    draftId = repository.draftId,
                    obbeVioToken = mediaRef,
                ),
            )
        } catch (cancellation: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being logged as an
            // error.
            throw cancellation
        } catch (throwable: Throwable) {
            Logger2.e(owner.logger, throwable)
        } finally {
            owner.syncEnabled.value = false
        }
    }
}
