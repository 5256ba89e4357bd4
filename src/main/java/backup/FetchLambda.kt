/*
 * Deferred call that runs createBackup on the importer for one workspace batch and returns its
 * result.
 */
package backup

class FetchLambda(
    val importer: BackupRepositoryImpl,
    val batch: WorkspaceBackup
) {
    suspend operator fun invoke(): Any? {
        return importer.createBackup(batch)
    }
}
