/*
 * Immutable record of one acquisition under a report, compared by value over all three fields
 * instead of by identity.
 */
package app.acquisition2

class AcquisitionEntity(
    @JvmField val reportId: String,
    @JvmField val acquisitionId: Long,
    @JvmField val acquisitionType: String,
) {
    /**
     * Two entities are equal only when acquisitionId, reportId and acquisitionType all match,
     * which keeps equals consistent with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AcquisitionEntity) return false

        if (acquisitionId != other.acquisitionId) return false
        if (reportId != other.reportId) return false
        if (acquisitionType != other.acquisitionType) return false

        return true
    }

    /**
     * Folds the three field hashes with the usual multiplier 31, so equal entities always produce
     * the same hash.
     */
    override fun hashCode(): Int {
        var result = acquisitionId.hashCode()
        result = 31 * result + reportId.hashCode()
        result = 31 * result + acquisitionType.hashCode()
        return result
    }

    override fun toString(): String {
        return "AcquisitionEntity(acquisitionId=$acquisitionId, reportId=$reportId, acquisitionType=$acquisitionType)"
    }
}
