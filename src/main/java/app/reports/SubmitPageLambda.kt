/*
 * Creates an entry from metadata, uploads it and returns the uploaded record as a domain
 * Certification wrapped in Outcome.
 */
package app.reports

import app.files2.Certification
import app.acquisition2.toDomainModel
import app.net.result.Outcome
import app.net.result.getOrThrow

class SubmitPageLambda(
    private val repository: ReportRepositoryImpl,
    private val metadata: String
) {

    suspend operator fun invoke(): Outcome<Certification> =
            runCatching {
                val userId = repository.currentUserId()
                val entity = repository.dao.createEntry(userId, metadata)
                // Any exception from these steps, including from getOrThrow, ends the block and
                // becomes Outcome.Failure.
                val financialRecord = repository.uploadAcquisition(entity).getOrThrow()
                financialRecord.toDomainModel()
            }
                .map { Outcome.Success(it) }
                .getOrElse { Outcome.Failure(it) }
}
