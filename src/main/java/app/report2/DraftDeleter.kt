package app.report2

import app.draft.FileDeleter
import app.drafts3.DraftStore
import app.reports.PageRepository
import java.nio.file.Files
import java.util.Comparator
import app.net.result.getOrNull
import logging.Logger2
import logging.info

/**
 * Deletes draft data.
 *
 * This class handles cleanup of draft files and preferences.
 */
class DraftDeleter(
    private val draftRepository: DraftStore,
    private val certificationRepository: PageRepository,
    private val logger: Logger2
) {
    /**
     * Clears the draft's state and preferences. Its files are deleted only
     * when no certification is found for the report.
     *
     * @param reportId Report identifier to delete
     */
    suspend fun deleteDraft(reportId: String) {
        // A resolved token means the files are kept. A failed lookup counts the same as a missing
        // token, so the files are deleted.
        val isTokenMissing = certificationRepository.resolveToken(reportId).getOrNull() == null

        val draft = draftRepository.getDraft(reportId)
        // These states are cleared whether or not the files are deleted.
        draft.formDataState.value = emptyMap()
        draft.formDataStore.value = emptyMap()
        draft.titleState.value = null

        if (isTokenMissing) {
            val draftDirectory = draft.directoryResolver.resolveFile("")
            val resolvePath = draft.pathsResolver.filesDirPath(draftDirectory)

            if (Files.exists(resolvePath)) {
                // Reverse order deletes children before their directories
                Files.walk(resolvePath).use { paths ->
                    paths.sorted(Comparator.reverseOrder())
                        .forEach(FileDeleter)
                }
            }
        }

        // commit writes synchronously, so the preferences are empty before the draft leaves the
        // store.
        val editor = draft.getSharedPreferences().edit()
        editor.clear()
        editor.commit()

        logger.info("Cleared draft: $reportId. Files deleted: $isTokenMissing")
        draftRepository.deleteDraft(reportId)
    }
}
