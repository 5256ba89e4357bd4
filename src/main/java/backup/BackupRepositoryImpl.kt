/*
 * Tracks backup and restore progress in one StateFlow that callers read through backupFlow, and
 * lets helper actions update it through the internal setters. The public entry points start work
 * as coroutines on a scope the caller passes in. openBackupUri reads and decodes the backup file
 * before it launches anything, and any failure there becomes an error in the state. createBackup
 * publishes a result for a workspace before processing and again after, and saveBackup keeps one
 * result per workspace token. Each change to the state runs under a single mutex and copies the
 * current value, so updates to different fields do not overwrite each other.
 */
package backup

import android.content.Context
import android.net.Uri
import androidx.work.WorkManager
import auth2.AuthRepository
import app.build.BuildType
import api.client.ReplayApi
import app.database.certification.SyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.Logger2
import okhttp3.OkHttpClient
import app.storage2.FileLocator
import app.net.result.getOrDefault
import app.net.result.runSuspendCatching
import logging.info
import app.video.source.VideoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import app.network5.ChatService
import java.io.BufferedReader

class BackupRepositoryImpl(
    private val context: Context,
    internal val obbeVioDataSource: VideoSource,
    internal val dao: SyncRepository,
    internal val authStateProvider: AuthRepository,
    internal val pathsManager: FileLocator,
    internal val certificationDataSource: ReplayApi,
    internal val workspaceDataSource: ChatService,
    internal val okHttpClient: OkHttpClient,
    private val logger: Logger2,
    internal val workManager: WorkManager,
    internal val json: Json,
    internal val appScope: BuildType,
) : BackupHandler {
    /**
     * The only state behind backupFlow; it is always replaced with a copy under the mutex, never
     * mutated in place.
     */
    private val state = MutableStateFlow(BackupStatus())
    /**
     * A kotlinx Mutex is not reentrant, so a setter called from inside another withLock block here
     * would suspend forever.
     */
    private val mutex = Mutex()

    override val backupFlow: StateFlow<BackupStatus>
        get() = state

    override fun createBackupTask(
        scope: CoroutineScope,
        context: Context,
    ): Job =
        scope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher; failures reported through the state callback are passed
            // to ReportFailure together with this repository.
            CreateBackup(
                state = { ReportFailure(it, this@BackupRepositoryImpl) },
                repository = this@BackupRepositoryImpl,
                context = context,
            )
        }

    override fun openBackupUri(
        scope: CoroutineScope,
        uri: Uri,
    ): Job =
        try {
            // Reading and decoding run on the calling thread before any coroutine starts; if the
            // content resolver gives no stream, this throws and the catch below records the error.
            val backupText = readUriText(context, uri) ?: throw Throwable("Error reading the provided backup file content")
            val backup =
                try {
                    json.decodeFromString<FullBackup>(backupText)
                } catch (_: Throwable) {
                    // The decoder's own exception is replaced, so the recorded error carries only
                    // this message.
                    throw Throwable("Invalid backup file content")
                }
            scope.launch(Dispatchers.IO) {
                PruneWorkAction(
                    scope = this,
                    onResult = { HandleResult(it, this@BackupRepositoryImpl) },
                    repository = this@BackupRepositoryImpl,
                    report = backup,
                )
            }
        } catch (failure: Throwable) {
            // Every failure still returns a Job, but this one only stores the error and runs on
            // the scope's own dispatcher.
            scope.launch {
                setError(failure)
            }
        }

    override fun reset() {
        // Blocks the calling thread until the lock is free, so reset waits for any setter that
        // holds the mutex.
        runBlocking {
            mutex.withLock {
                state.value = BackupStatus()
            }
        }
    }

    /**
     * Returns null when openInputStream returns null; `use` closes both the stream and the reader,
     * even when reading throws.
     */
    private fun readUriText(
        context: Context,
        uri: Uri,
    ): String? =
        context.contentResolver
            .openInputStream(uri)
            ?.use { stream -> stream.bufferedReader().use(BufferedReader::readText) }

    internal suspend fun setError(error: Throwable?) {
        mutex.withLock {
            state.value = state.value.copy(error = error)
        }
    }

    internal suspend fun setRestoring(restoring: Boolean) {
        mutex.withLock {
            state.value = state.value.copy(runningImport = restoring)
        }
    }

    internal suspend fun setSaving(saving: Boolean) {
        mutex.withLock {
            state.value = state.value.copy(runningExport = saving)
        }
    }

    /**
     * `pending` starts with every certification identifier, so the first snapshot saved already
     * shows the full total, e.g. three certifications log as 0/3.
     */
    internal suspend fun createBackup(request: WorkspaceBackup): WorkspaceBackupResult {
        val success = mutableListOf<String>()
        val backupErrors = mutableListOf<String>()
        val pending = request.certifications.mapTo(mutableListOf()) { it.getIdentifier() }
        saveBackup(
            WorkspaceBackupResult(
                workspaceName = request.workspaceName,
                workspaceToken = request.workspaceToken,
                workspaceLogoUrl = request.workspaceLogoUrl,
                success = success.toMutableList(),
                errors = backupErrors.toMutableList(),
                pending = pending.toMutableList(),
            ),
        )
        // The three lists are passed by reference to ProcessAllLambda, which returns a function
        // that is called with the IO scope.
        withContext(Dispatchers.IO) {
            ProcessAllLambda(
                batch = request,
                importer = this@BackupRepositoryImpl,
                pending = pending,
                newItems = success,
                updatedItems = backupErrors,
            )(this)
        }
        // Copies are taken after processing, so later changes to the working lists do not change
        // the saved result.
        val backup =
            WorkspaceBackupResult(
                workspaceName = request.workspaceName,
                workspaceToken = request.workspaceToken,
                workspaceLogoUrl = request.workspaceLogoUrl,
                success = success.toMutableList(),
                errors = backupErrors.toMutableList(),
                pending = pending.toMutableList(),
            )
        saveBackup(backup)
        return backup
    }

    internal suspend fun saveBackup(backup: WorkspaceBackupResult) {
        mutex.withLock {
            val results = state.value.results.toMutableList()
            // Replaces the entry with the same workspaceToken in place or appends a new one, so
            // each workspace keeps one entry and its position.
            results.indexOfFirst {
                it.workspaceToken == backup.workspaceToken
            }.let { idx ->
                if (idx == -1) {
                    results.add(backup)
                } else {
                    results[idx] = backup
                }
            }
            state.value = state.value.copy(results = results)
            with(backup) {
                // The count is done over total, e.g. 2 successes, 1 error and 1 pending log as
                // 3/4; the total is a list concatenation, so duplicates are counted.
                logger.info(
                    "Backup $workspaceName ($workspaceToken): ${success.size + errors.size}/${(success + errors + pending).size}",
                )
            }
        }
    }

    internal suspend fun acquisitionsLoader(
        workspaceToken: String?,
        backup: CertificationBackup,
    ): Pair<String, Boolean> =
        runSuspendCatching(Dispatchers.IO) {
            // Any failure in this block gives the certification's identifier paired with false
            // instead of throwing.
            AcquisitionsLoader(
                request = backup,
                importer = this@BackupRepositoryImpl,
                token = workspaceToken,
            ).invoke(this)
        }.getOrDefault(backup.getIdentifier() to false)

    /**
     * Clears the results and error of an earlier backup or restore before a restore begins.
     */
    internal suspend fun prepareRestore() {
        mutex.withLock {
            state.value = state.value.copy(results = emptyList(), error = null)
        }
    }
}
