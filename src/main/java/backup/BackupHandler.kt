package backup

import Qh.V0_2
import Qh.z0_2
import Th.k0_2
import android.content.Context
import android.net.Uri
import viewmodel.a_2

interface BackupHandler {

    fun createBackupTask(
        scope: a_2,
        context: Context
    ): V0_2

    fun openBackupUri(
        scope: a_2,
        uri: Uri
    ): z0_2

    /**
     * May be null, so callers must handle it being absent.
     */
    val backupFlow: k0_2?

    fun reset()

}
