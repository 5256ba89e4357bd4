package backup

class FetchLambda(
    val importer: CertificationImporter,
    val batch: WorkspaceImportBatch
) {
    /**
     * Defers creating the backup for this batch until invoked.
     */
    suspend operator fun invoke(): Any? {
        return importer.createBackup(batch)
    }
}
