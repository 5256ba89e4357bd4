/*
 * Loads the backup items on the IO dispatcher, then shares them on the main thread as a JSON file
 * whose name holds a timestamp and a flavor suffix. The saving flag is set first and cleared
 * afterwards whatever happens, and the result is passed to state as Success or Failure.
 */
package backup

import android.content.Context
import app.build.Flavor
import app.net.result.Outcome
import app.net.result.getOrThrow
import app.net.result.runSuspendCatching
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

suspend fun CreateBackup(
    state: suspend (Outcome<Unit>) -> Unit,
    repository: BackupRepositoryImpl,
    context: Context
) {
    val outcome = runCatching {
        repository.setSaving(true)
        // getOrThrow rethrows a load error so that the outer runCatching turns it into
        // Outcome.Failure.
        val backup = runSuspendCatching(Dispatchers.IO) {
            ItemsLoader(repository).load(this)
        }.getOrThrow()
        val json = DateTimeFormatter
            .ofPattern("dd.MM.yy_HH.mm")
            .format(LocalDateTime.now())
        // The official flavor adds nothing to the name; any other flavor adds an underscore and
        // its enum name.
        val flavor = when (repository.appScope.flavor) {
            Flavor.OFFICIAL -> ""
            else -> "_${repository.appScope.flavor.name}"
        }
        withContext(Dispatchers.Main) {
            ShareBackupAction(
                repository = repository,
                backup = backup,
                context = context,
                fileName = "Backup_Vantora${flavor}($json).json"
            ).share()
        }
        Unit
    }.also { repository.setSaving(false) }.fold(
        onSuccess = { Outcome.Success(it) },
        onFailure = { Outcome.Failure(it) }
    )
    state(outcome)
}
