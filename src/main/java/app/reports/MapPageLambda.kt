/*
 * Creates an entry from metadata for the current user through the DAO and returns it as a domain
 * Certification.
 */
package app.reports

import app.acquisition2.toDomainModel
import app.files2.Certification

class MapPageLambda(
    private val repository: ReportRepositoryImpl,
    private val metadata: String
) {

    suspend operator fun invoke(): Certification {
        val radiusMeters = repository.currentUserId()
        val entity = repository.dao.createEntry(radiusMeters, metadata)
        return entity.toDomainModel()
    }
}
