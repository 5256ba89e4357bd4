/*
 * Contract for running backups: each start call launches work in the caller's scope and returns
 * its Job, and progress is read from backupFlow.
 */
package backup

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

interface BackupHandler {

    fun createBackupTask(
        scope: CoroutineScope,
        context: Context
    ): Job

    fun openBackupUri(
        scope: CoroutineScope,
        uri: Uri
    ): Job

    val backupFlow: StateFlow<BackupStatus>

    fun reset()

}
